/*
 * Declares the typed view handle for a big cover card. It holds fourteen views found in
 * card_big_cover_layout, two of them ViewStubProxy wrappers for stubs that may not be inflated,
 * and three bindable variables: a position, an AdCardActions item and a VideoCardItem data model.
 * The inflate and bind helpers pass that layout id to the data binding runtime, which builds the
 * concrete subclass. The abstract setters leave it to that subclass how values reach the views.
 */
package com.ns.module.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ns.module.card.CardResources;
import com.ns.module.card.holder.data.VideoCardItem;
import com.ns.module.card.holder.item.AdCardActions;

public abstract class CardBigCoverLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout coverFrame;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView subtitleText;

  /**
   * The proxy stays in place whether or not the stub has been inflated. Check isInflated before
   * using getRoot, which is null until then.
   */
  @NonNull
  public final ViewStubProxy viewStubOne;

  @NonNull
  public final ViewStubProxy viewStubTwo;

  @NonNull
  public final ImageView overlayImage;

  @Bindable
  protected Integer position;

  /**
   * Typed as AdCardActions and kept apart from dataModel, so the two can be set independently.
   */
  @Bindable
  protected AdCardActions itemViewModel;

  /**
   * A separate variable from itemViewModel, with its own abstract setter and getter.
   */
  @Bindable
  protected VideoCardItem dataModel;

  /**
   * The runtime passes the views found in the inflated tree in parameter order, and each is
   * assigned once here.
   */
  protected CardBigCoverLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coverImage, ImageView backgroundImage, ImageView iconImage, TextView titleText,
      ImageView badgeImage, ProgressBar progressBar, FrameLayout coverFrame, TextView durationText,
      ImageView statusImage, LinearLayout contentLayout, TextView subtitleText,
      ViewStubProxy viewStubOne, ViewStubProxy viewStubTwo, ImageView overlayImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.backgroundImage = backgroundImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.badgeImage = badgeImage;
    this.progressBar = progressBar;
    this.coverFrame = coverFrame;
    this.durationText = durationText;
    this.statusImage = statusImage;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.viewStubOne = viewStubOne;
    this.viewStubTwo = viewStubTwo;
    this.overlayImage = overlayImage;
  }

  public abstract void setPosition(@Nullable Integer position);

  public abstract void setItemViewModel(@Nullable AdCardActions itemViewModel);

  public abstract void setDataModel(@Nullable VideoCardItem dataModel);

  @Nullable
  public Integer getPosition() {
    return position;
  }

  @Nullable
  public AdCardActions getItemViewModel() {
    return itemViewModel;
  }

  @Nullable
  public VideoCardItem getDataModel() {
    return dataModel;
  }

  @NonNull
  public static CardBigCoverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent so that binding adapters set there still
    // apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardBigCoverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The optional component is handed to the runtime, which then uses its binding adapters for
    // this layout.
    return ViewDataBinding.<CardBigCoverLayoutBinding>inflateInternal(inflater, CardResources.layout.card_big_cover_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CardBigCoverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardBigCoverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root with attachToRoot false leaves the root without parent-derived layout
    // params.
    return ViewDataBinding.<CardBigCoverLayoutBinding>inflateInternal(inflater, CardResources.layout.card_big_cover_layout, null, false, component);
  }

  public static CardBigCoverLayoutBinding bind(@NonNull View view) {
    // Wraps a view that already exists instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardBigCoverLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from card_big_cover_layout, because the runtime looks the binding up
    // by that layout id before the cast.
    return (CardBigCoverLayoutBinding)bind(component, view, CardResources.layout.card_big_cover_layout);
  }
}
