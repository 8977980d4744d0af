/*
 * Holds what a creator list card exposes: final references to a RecyclerView and two TextViews
 * taken from the inflated card_creator_list_layout, plus two bindable variables, a position and a
 * CreatorListItem. The static inflate and bind methods create instances through ViewDataBinding.
 * The two abstract setters are implemented by CardCreatorListLayoutBindingImpl, which turns the
 * item into view state.
 */
package com.ns.module.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.card.holder.item.CreatorListItem;

public abstract class CardCreatorListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView descText;

  /**
   * Nullable box that stays null until the concrete class's setPosition stores a value.
   */
  @Bindable
  protected Integer position;

  @Bindable
  protected CreatorListItem itemViewModel;

  /**
   * The three views arrive already resolved by the subclass and, being final, stay the same
   * objects for the binding's whole life.
   */
  protected CardCreatorListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, TextView nameText, TextView descText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.nameText = nameText;
    this.descText = descText;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return position;
  }

  public abstract void setItemViewModel(@Nullable CreatorListItem itemViewModel);

  @Nullable
  public CreatorListItem getItemViewModel() {
    return itemViewModel;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static CardCreatorListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardCreatorListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardCreatorListLayoutBinding>inflateInternal(inflater, com.ns.module.card.R.layout.card_creator_list_layout, null, false, component);
  }

  /**
   * With a parent and attachToRoot false, the layout gets the parent's layout params but is not
   * added to it.
   */
  @NonNull
  public static CardCreatorListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardCreatorListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardCreatorListLayoutBinding>inflateInternal(inflater, com.ns.module.card.R.layout.card_creator_list_layout, root, attachToRoot, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating one; the cast relies on that view
   * coming from card_creator_list_layout.
   */
  public static CardCreatorListLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardCreatorListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (CardCreatorListLayoutBinding)bind(component, view, com.ns.module.card.R.layout.card_creator_list_layout);
  }
}
