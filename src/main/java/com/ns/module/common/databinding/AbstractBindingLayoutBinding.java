/*
 * Abstract data-binding class for abstract_binding_layout. It holds two bindable variables, an
 * ItemViewModel and an Integer position, and leaves their setters to a subclass. The inflate and
 * bind overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated overloads. Those overloads inflate or bind this one layout resource through
 * ViewDataBinding.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.common.base.holder.ItemViewModel;

public abstract class AbstractBindingLayoutBinding extends ViewDataBinding {
  @Bindable
  protected ItemViewModel viewModel;

  @Bindable
  protected Integer position;

  /**
   * Passes the binding component, the root view and the count of observed local fields straight to
   * ViewDataBinding.
   */
  protected AbstractBindingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation stores the value in viewModel, which getViewModel returns.
   */
  public abstract void setViewModel(@Nullable ItemViewModel viewModel);

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public ItemViewModel getViewModel() {
    return viewModel;
  }

  @Nullable
  public Integer getPosition() {
    return position;
  }

  @NonNull
  public static AbstractBindingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AbstractBindingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static AbstractBindingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AbstractBindingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the overload below, both fixed to
    // abstract_binding_layout.
    return ViewDataBinding.<AbstractBindingLayoutBinding>inflateInternal(inflater, com.ns.module.common.R.layout.abstract_binding_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AbstractBindingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AbstractBindingLayoutBinding>inflateInternal(inflater, com.ns.module.common.R.layout.abstract_binding_layout, null, false, component);
  }

  @Deprecated
  public static AbstractBindingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's protected bind with this layout id and narrows the result to this
    // type. The view must come from this layout.
    return (AbstractBindingLayoutBinding)bind(component, view, com.ns.module.common.R.layout.abstract_binding_layout);
  }
}
