/*
 * Provides the base for card_function_layout's binding. It exposes one RecyclerView and two
 * bindable variables, a position and a FunctionListItemViewModel, and leaves both setters abstract
 * for the concrete binding. Static inflate and bind methods create instances for this layout
 * through ViewDataBinding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.card.holder.item.FunctionListItemViewModel;

public abstract class CardFunctionLayoutBinding extends ViewDataBinding {
  /**
   * Final reference to the RecyclerView given to the constructor; it stays the same view for the
   * binding's life.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * Null until the concrete class's setPosition stores a value.
   */
  @Bindable
  protected Integer position;

  /**
   * The list's item model; null means no item is bound.
   */
  @Bindable
  protected FunctionListItemViewModel itemViewModel;

  protected CardFunctionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  /**
   * Abstract, so the subclass decides whether a new position reaches any view or triggers a
   * rebind.
   */
  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return position;
  }

  public abstract void setItemViewModel(@Nullable FunctionListItemViewModel itemViewModel);

  @Nullable
  public FunctionListItemViewModel getItemViewModel() {
    return itemViewModel;
  }

  /**
   * Detached inflation with the default component; the caller must add the returned root to a
   * parent.
   */
  @NonNull
  public static CardFunctionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardFunctionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardFunctionLayoutBinding>inflateInternal(inflater, com.ns.module.card.R.layout.card_function_layout, null, false, component);
  }

  /**
   * A parent with attachToRoot false lets the layout use the parent's layout params without being
   * added to it.
   */
  @NonNull
  public static CardFunctionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardFunctionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardFunctionLayoutBinding>inflateInternal(inflater, com.ns.module.card.R.layout.card_function_layout, root, attachToRoot, component);
  }

  public static CardFunctionLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast expects a view inflated from card_function_layout.
   */
  @Deprecated
  public static CardFunctionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (CardFunctionLayoutBinding)bind(component, view, com.ns.module.card.R.layout.card_function_layout);
  }
}
