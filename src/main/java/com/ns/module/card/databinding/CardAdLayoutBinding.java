/*
 * Gives typed access to the ad card layout: its text and image views, two RoundRectRelativeLayout
 * containers and two nested bindings for the cover and user sections. It also holds the bindable
 * AdCardItem and position. Static inflate and bind methods build an instance from
 * CardResources.LayoutRes2.card_ad_layout, and CardAdLayoutBindingImpl implements the two setters
 * and the binding pass.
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
import com.ns.module.card.holder.item.AdCardItem;
import com.dorrono.libs.views.RoundRectRelativeLayout;

public abstract class CardAdLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundRectRelativeLayout rootLayout;

  /**
   * Nested binding of the included cover layout. The subclass forwards the ad actions, their data
   * model and the position to it.
   */
  @NonNull
  public final CardBigCoverLayoutBinding bigCoverLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Nested binding of the included user layout, fed the author data, the interaction view model
   * and the position.
   */
  @NonNull
  public final CardBigUserLayoutBinding bigUserLayout;

  @NonNull
  public final ImageView coverImage;

  /**
   * In the subclass this is slot 0, the root view of the layout, while rootLayout is an inner
   * container.
   */
  @NonNull
  public final RoundRectRelativeLayout adContainer;

  @Bindable
  protected AdCardItem mItemViewModel;

  /**
   * Boxed so that it can be null. It is passed unchanged to both nested bindings and to the click
   * handler.
   */
  @Bindable
  protected Integer mPosition;

  protected CardAdLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundRectRelativeLayout rootLayout, CardBigCoverLayoutBinding bigCoverLayout,
      TextView titleView, TextView subtitleView, CardBigUserLayoutBinding bigUserLayout,
      ImageView coverImage, RoundRectRelativeLayout adContainer) {
    // The subclass passes a local field count of 2, one for each nested binding it observes.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.bigCoverLayout = bigCoverLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.bigUserLayout = bigUserLayout;
    this.coverImage = coverImage;
    this.adContainer = adContainer;
  }

  public abstract void setItemViewModel(@Nullable AdCardItem itemViewModel);

  @Nullable
  public AdCardItem getItemViewModel() {
    return mItemViewModel;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @NonNull
  public static CardAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CardAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root; otherwise root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardAdLayoutBinding>inflateInternal(
        inflater,
        CardResources.LayoutRes2.card_ad_layout,
        root,
        attachToRoot,
        component
    );
  }

  @NonNull
  @Deprecated
  public static CardAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardAdLayoutBinding>inflateInternal(
        inflater,
        CardResources.LayoutRes2.card_ad_layout,
        null,
        false,
        component
    );
  }

  public static CardAdLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardAdLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a card_ad_layout view that is already inflated, casting the binding that
    // ViewDataBinding returns for it.
    return (CardAdLayoutBinding) ViewDataBinding.bind(component, view, CardResources.LayoutRes2.card_ad_layout);
  }
}
