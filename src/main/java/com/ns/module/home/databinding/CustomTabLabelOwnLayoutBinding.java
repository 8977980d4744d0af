/*
 * Declares the binding contract for the own tab label layout. A CustomTabClickListener, a
 * HomeTabBean and an Integer position are kept as protected bindable fields and exposed through
 * getters. Their setters are left abstract for the concrete binding. The static factories inflate
 * or bind custom_tab_label_own_layout, and those without a component argument use
 * DataBindingUtil's default component.
 */
package com.ns.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.common.bean.HomeTabBean;
import com.ns.module.home.HomeResources;
import com.ns.module.home.tab.listener.CustomTabClickListener;

public abstract class CustomTabLabelOwnLayoutBinding extends ViewDataBinding {
  
@Bindable protected CustomTabClickListener mTabClickListener;
  
@Bindable protected HomeTabBean mTabBean;
  
/**
 * May be null, because it is boxed. The concrete callbacks pass it to the listener unchanged,
 * without unboxing.
 */
@Bindable protected Integer mPosition;
  /**
   * The concrete binding passes 0 for the local field count, as it observes no fields.
   */
  protected CustomTabLabelOwnLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  public abstract void setTabClickListener(@Nullable CustomTabClickListener tabClickListener);
  public abstract void setTabBean(@Nullable HomeTabBean tabBean);
  public abstract void setPosition(@Nullable Integer position);
  @Nullable
  public CustomTabClickListener getTabClickListener() {
    return mTabClickListener;
  }
  @Nullable
  public HomeTabBean getTabBean() {
    return mTabBean;
  }
  @Nullable
  public Integer getPosition() {
    return mPosition;
  }
  /**
   * Goes through inflateViewWithComponent with the default component and no parent. The caller
   * attaches the returned root itself.
   */
  @NonNull
  public static CustomTabLabelOwnLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CustomTabLabelOwnLayoutBinding inflateViewWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
    return inflateViewWithParentAndComponent(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CustomTabLabelOwnLayoutBinding inflateViewWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return (CustomTabLabelOwnLayoutBinding)inflateInternal(inflater, HomeResources.LayoutIds.custom_tab_label_own_layout, parent, attachToParent, bindingComponent);
  }
  @Deprecated
  @NonNull
  public static CustomTabLabelOwnLayoutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (CustomTabLabelOwnLayoutBinding)inflateInternal(inflater, HomeResources.LayoutIds.custom_tab_label_own_layout, null, false, bindingComponent);
  }
  public static CustomTabLabelOwnLayoutBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static CustomTabLabelOwnLayoutBinding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
    return (CustomTabLabelOwnLayoutBinding)bind(bindingComponent, view, HomeResources.LayoutIds.custom_tab_label_own_layout);
  }
}
