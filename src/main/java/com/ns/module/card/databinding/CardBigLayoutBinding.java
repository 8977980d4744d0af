/*
 * Declares the views and the three nested card bindings of card_big_layout, and holds the bindable
 * item model and position that a concrete subclass turns into view updates. The static inflate and
 * bind methods create the binding through ViewDataBinding, using the default binding component
 * unless one is passed.
 */
package com.ns.module.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.card.CardResources;
import com.ns.module.card.holder.item.VideoCardItem2;
import com.dorrono.libs.views.RoundRectRelativeLayout;

/**
 * Every view field is final and set once in the constructor; only itemViewModel and position
 * change, and only through the abstract setters.
 */
public abstract class CardBigLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundRectRelativeLayout roundRectLayout;

  @NonNull
  public final CardBigCoverLayoutBinding coverLayout;

  @NonNull
  public final CardBigActionLayoutBinding actionLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final CardBigUserLayoutBinding userLayout;

  @NonNull
  public final View touchVideoBar;

  /**
   * Protected so subclass setters can write it; the getter returns whatever was last set, which
   * may be null.
   */
  @Bindable
  protected VideoCardItem2 itemViewModel;

  @Bindable
  protected Integer position;

  /**
   * _localFieldCount is the number of observable registration slots the subclass uses.
   */
  protected CardBigLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundRectRelativeLayout roundRectLayout, CardBigCoverLayoutBinding coverLayout,
      CardBigActionLayoutBinding actionLayout, TextView titleText, ImageView coverImage,
      CardBigUserLayoutBinding userLayout, View touchVideoBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roundRectLayout = roundRectLayout;
    this.coverLayout = coverLayout;
    this.actionLayout = actionLayout;
    this.titleText = titleText;
    this.coverImage = coverImage;
    this.userLayout = userLayout;
    this.touchVideoBar = touchVideoBar;
  }

  /**
   * Implementations decide which dirty bits a new item sets and how it reaches the views.
   */
  public abstract void setItemViewModel(@Nullable VideoCardItem2 itemViewModel);

  @Nullable
  public VideoCardItem2 getItemViewModel() {
    return itemViewModel;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return position;
  }

  @NonNull
  public static CardBigLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardBigLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent and attachToParent false, the root comes back detached for the caller to add.
    return (CardBigLayoutBinding)ViewDataBinding.inflateInternal(inflater, CardResources.LayoutRes2.card_big_layout, null, false, bindingComponent);
  }

  @NonNull
  public static CardBigLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CardBigLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return (CardBigLayoutBinding)ViewDataBinding.inflateInternal(inflater, CardResources.LayoutRes2.card_big_layout, parent, attachToParent, bindingComponent);
  }

  public static CardBigLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardBigLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Builds the binding over a view already inflated from card_big_layout instead of inflating a
    // new one.
    return (CardBigLayoutBinding)ViewDataBinding.bind(bindingComponent, view, CardResources.LayoutRes2.card_big_layout);
  }
}
