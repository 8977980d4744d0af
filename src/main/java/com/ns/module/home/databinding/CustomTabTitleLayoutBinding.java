/*
 * Declares the binding contract for the tab title layout, built around one bindable
 * TabListTitleData value. The value lives in a protected field with a getter, and its abstract
 * setter is left to the concrete binding. The static factories inflate or bind
 * custom_tab_title_layout. The versions without a component argument use DataBindingUtil's default
 * component, and the parent versions pass the parent and attach flag straight to inflateInternal.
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

import com.ns.module.home.HomeResources;
import com.ns.module.home.tab.TabListTitleData;

public abstract class CustomTabTitleLayoutBinding extends ViewDataBinding {
  
/**
 * Returned by getTabTitle. The concrete setter assigns this field, so writing it directly skips
 * whatever marking that setter does.
 */
@Bindable protected TabListTitleData mTabTitle;
  /**
   * The local field count tells the base class how many observable objects this binding tracks.
   */
  protected CustomTabTitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  public abstract void setTabTitle(@Nullable TabListTitleData tabTitle);
  @Nullable
  public TabListTitleData getTabTitle() {
    return mTabTitle;
  }
  @NonNull
  public static CustomTabTitleLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root view to a hierarchy.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CustomTabTitleLayoutBinding inflateViewWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
    return inflateViewWithParentAndComponent(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static CustomTabTitleLayoutBinding inflateViewWithParentAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return (CustomTabTitleLayoutBinding)inflateInternal(inflater, HomeResources.LayoutIds.custom_tab_title_layout, parent, attachToParent, bindingComponent);
  }
  @Deprecated
  @NonNull
  public static CustomTabTitleLayoutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Uses a null parent and false for attachment, so the root is created without being added
    // anywhere.
    return (CustomTabTitleLayoutBinding)inflateInternal(inflater, HomeResources.LayoutIds.custom_tab_title_layout, null, false, bindingComponent);
  }
  public static CustomTabTitleLayoutBinding bindView(@NonNull View view) {
    // Binds a view already inflated from this layout instead of creating a new one.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static CustomTabTitleLayoutBinding bindViewWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
    return (CustomTabTitleLayoutBinding)bind(bindingComponent, view, HomeResources.LayoutIds.custom_tab_title_layout);
  }
}
