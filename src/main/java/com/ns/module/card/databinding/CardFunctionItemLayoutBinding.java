/*
 * Provides the base for card_function_item_layout's binding. It exposes no view fields, only one
 * bindable FunctionItemViewModel whose abstract setter the concrete binding implements. Static
 * inflate and bind methods create instances through ViewDataBinding.
 */
package com.ns.module.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.card.holder.item.FunctionItemViewModel;

public abstract class CardFunctionItemLayoutBinding extends ViewDataBinding {
  /**
   * Null until setItemViewModel stores an item; the getter returns it as it is.
   */
  @Bindable
  protected FunctionItemViewModel itemViewModel;

  /**
   * No views are passed in, so any view the concrete binding updates is kept in its own private
   * fields.
   */
  protected CardFunctionItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItemViewModel(@Nullable FunctionItemViewModel itemViewModel);

  @Nullable
  public FunctionItemViewModel getItemViewModel() {
    return itemViewModel;
  }

  /**
   * Inflates without a parent and detached; use the overload that takes a root to get the parent's
   * layout params.
   */
  @NonNull
  public static CardFunctionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardFunctionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardFunctionItemLayoutBinding>inflateInternal(inflater, com.ns.module.card.R.layout.card_function_item_layout, null, false, component);
  }

  @NonNull
  public static CardFunctionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The explicit component replaces DataBindingUtil's default for this one binding only.
   */
  @NonNull
  @Deprecated
  public static CardFunctionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardFunctionItemLayoutBinding>inflateInternal(inflater, com.ns.module.card.R.layout.card_function_item_layout, root, attachToRoot, component);
  }

  /**
   * Takes a view already inflated from card_function_item_layout; a view from any other layout
   * fails the cast.
   */
  public static CardFunctionItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardFunctionItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (CardFunctionItemLayoutBinding)bind(component, view, com.ns.module.card.R.layout.card_function_item_layout);
  }
}
