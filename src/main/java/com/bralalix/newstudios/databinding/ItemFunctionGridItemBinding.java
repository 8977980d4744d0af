/*
 * Declares the data-binding base type for the function grid item layout, which exposes a single
 * nullable FunctionBean variable. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.item_function_grid_item.
 * The concrete subclass implements setItem and decides how the item reaches the views.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.common.bean.FunctionBean;
import com.bralalix.newstudios.R;

public abstract class ItemFunctionGridItemBinding extends ViewDataBinding {
  /**
   * Holds the most recently set item, which getItem returns and the subclass reads when it binds.
   */
  @Bindable
  protected FunctionBean mItem;

  protected ItemFunctionGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the item and schedule a rebind. This class itself never writes mItem.
   */
  public abstract void setItem(@Nullable FunctionBean item);

  @Nullable
  public FunctionBean getItem() {
    return mItem;
  }

  @NonNull
  public static ItemFunctionGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the process-wide default DataBindingComponent, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFunctionGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFunctionGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it, attaching to
    // root only when attachToRoot is true.
    return ViewDataBinding.<ItemFunctionGridItemBinding>inflateInternal(inflater, R.layout.item_function_grid_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemFunctionGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFunctionGridItemBinding>inflateInternal(inflater, R.layout.item_function_grid_item, null, false, component);
  }

  public static ItemFunctionGridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFunctionGridItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding registered for this layout being an
    // ItemFunctionGridItemBinding.
    return (ItemFunctionGridItemBinding)bind(component, view, R.layout.item_function_grid_item);
  }
}
