/*
 * Declares the data-binding base type for the function grid layout, whose single referenced view
 * is a RecyclerView, together with a nullable String title variable. All inflate and bind
 * overloads funnel into ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.item_function_grid_layout, using the default component unless the caller supplies one.
 * The subclass decides what setTitle does with the value.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bralalix.newstudios.R;

public abstract class ItemFunctionGridLayoutBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor from the view that the subclass passes in.
   */
  @NonNull
  public final RecyclerView functionRecycleView;

  /**
   * Read back by getTitle. Only the subclass writes it.
   */
  @Bindable
  protected String mTitle;

  protected ItemFunctionGridLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView functionRecycleView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Runs after the super call, so the base binding has already been set up when the field is
    // assigned.
    this.functionRecycleView = functionRecycleView;
  }

  /**
   * Implementations decide whether setting a title affects any view.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static ItemFunctionGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFunctionGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFunctionGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated view to root only when attachToRoot is true, and returns the binding
    // created for it.
    return ViewDataBinding.<ItemFunctionGridLayoutBinding>inflateInternal(inflater, R.layout.item_function_grid_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemFunctionGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFunctionGridLayoutBinding>inflateInternal(inflater, R.layout.item_function_grid_layout, null, false, component);
  }

  public static ItemFunctionGridLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFunctionGridLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding registered for this layout being an
    // ItemFunctionGridLayoutBinding.
    return (ItemFunctionGridLayoutBinding)bind(component, view, R.layout.item_function_grid_layout);
  }
}
