/*
 * Declares the binding contract for the edit-own-unmovable tab label layout. It holds three
 * bindable values: a click listener, a tab bean and a position, kept in protected fields that the
 * getters return. A concrete subclass implements the abstract setters. Every static factory ends
 * in inflateInternal or bind with the same layout id. The factories without a component argument
 * pass DataBindingUtil's default component.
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

public abstract class CustomTabLabelEditOwnUnmovableLayoutBinding extends ViewDataBinding {
  
/**
 * The concrete setters assign these fields and also mark the binding dirty and request a rebind.
 * Writing a field directly skips both steps.
 */
@Bindable protected CustomTabClickListener mTabClickListener;
  
@Bindable protected HomeTabBean mTabBean;
  
@Bindable protected Integer mPosition;
  /**
   * The local field count is how many observable objects the base class tracks for this binding.
   * The concrete binding passes 0.
   */
  protected CustomTabLabelEditOwnUnmovableLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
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
   * Inflates with no parent and no attachment, so the caller must add the returned binding's root
   * view to a hierarchy itself.
   */
  @NonNull
  public static CustomTabLabelEditOwnUnmovableLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CustomTabLabelEditOwnUnmovableLayoutBinding inflateViewWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
    return inflateViewWithParentAndComponent(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CustomTabLabelEditOwnUnmovableLayoutBinding inflateViewWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return (CustomTabLabelEditOwnUnmovableLayoutBinding)inflateInternal(inflater, HomeResources.LayoutIds.custom_tab_label_edit_own_unmovable_layout, parent, attachToParent, bindingComponent);
  }
  @Deprecated
  @NonNull
  public static CustomTabLabelEditOwnUnmovableLayoutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (CustomTabLabelEditOwnUnmovableLayoutBinding)inflateInternal(inflater, HomeResources.LayoutIds.custom_tab_label_edit_own_unmovable_layout, null, false, bindingComponent);
  }
  /**
   * Attaches a binding to a view that was already inflated from this layout, instead of inflating
   * a new view tree.
   */
  public static CustomTabLabelEditOwnUnmovableLayoutBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static CustomTabLabelEditOwnUnmovableLayoutBinding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
    return (CustomTabLabelEditOwnUnmovableLayoutBinding)bind(bindingComponent, view, HomeResources.LayoutIds.custom_tab_label_edit_own_unmovable_layout);
  }
}
