/*
 * Declares the typed view handle for a card with three tappable action rows. It exposes each row
 * container, the row's label and a divider as final fields, along with two bindable variables: a
 * position and a VideoCardItem2 item. The static inflate and bind helpers pass the
 * card_big_action_layout resource to the data binding runtime, which returns the concrete
 * subclass. The setters are abstract, so that subclass decides how a new value reaches the views.
 */
package com.ns.module.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.card.CardResources;
import com.ns.module.card.holder.item.VideoCardItem2;

/**
 * Every view field is assigned once in the constructor and never replaced, so callers may keep
 * references to them.
 */
public abstract class CardBigActionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout firstActionLayout;

  @NonNull
  public final TextView firstActionText;

  @NonNull
  public final RelativeLayout secondActionLayout;

  @NonNull
  public final TextView secondActionText;

  @NonNull
  public final RelativeLayout thirdActionLayout;

  @NonNull
  public final TextView thirdActionText;

  @NonNull
  public final View divider;

  /**
   * Read back by getPosition and written only through the abstract setPosition.
   */
  @Bindable
  protected Integer position;

  /**
   * The item whose data fills the rows and whose methods handle taps, depending on the subclass.
   */
  @Bindable
  protected VideoCardItem2 itemViewModel;

  /**
   * The runtime passes views already found in the inflated tree, in parameter order.
   * _localFieldCount tells the base class how many observable slots to track.
   */
  protected CardBigActionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout firstActionLayout, TextView firstActionText, RelativeLayout secondActionLayout,
      TextView secondActionText, RelativeLayout thirdActionLayout, TextView thirdActionText,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstActionLayout = firstActionLayout;
    this.firstActionText = firstActionText;
    this.secondActionLayout = secondActionLayout;
    this.secondActionText = secondActionText;
    this.thirdActionLayout = thirdActionLayout;
    this.thirdActionText = thirdActionText;
    this.divider = divider;
  }

  public abstract void setPosition(@Nullable Integer position);

  public abstract void setItemViewModel(@Nullable VideoCardItem2 itemViewModel);

  @Nullable
  public Integer getPosition() {
    return position;
  }

  @Nullable
  public VideoCardItem2 getItemViewModel() {
    return itemViewModel;
  }

  @NonNull
  public static CardBigActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent so that binding adapters set there still
    // apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardBigActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardBigActionLayoutBinding>inflateInternal(inflater, CardResources.layout.card_big_action_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CardBigActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardBigActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, nothing is attached and the root gets no parent-derived layout params.
    return ViewDataBinding.<CardBigActionLayoutBinding>inflateInternal(inflater, CardResources.layout.card_big_action_layout, null, false, component);
  }

  /**
   * Wraps a view that already exists instead of inflating a new one.
   */
  public static CardBigActionLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardBigActionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from card_big_action_layout, because the runtime looks the binding
    // up by that layout id before the cast.
    return (CardBigActionLayoutBinding)bind(component, view, CardResources.layout.card_big_action_layout);
  }
}
