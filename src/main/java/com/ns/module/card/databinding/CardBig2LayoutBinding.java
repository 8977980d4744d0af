package com.ns.module.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.card.CardResources;
import com.ns.module.card.holder.item.VideoCardItem2;

/**
 * Base binding for card_big2_layout. Besides plain views it exposes three nested bindings for
 * included layouts.
 */
public abstract class CardBig2LayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView subtitleView;

  /**
   * A binding object for the included cover layout, not a View. Its views and variables are
   * reached through this object.
   */
  @NonNull
  public final CardBigCoverLayoutBinding coverLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatImageView arrowImage;

  /**
   * Nested binding for an included user layout. It sits alongside zptUserLayout, and each has its
   * own fields.
   */
  @NonNull
  public final CardBig2UserLayoutBinding userLayout;

  @NonNull
  public final CardBig2ZptUserLayoutBinding zptUserLayout;

  @NonNull
  public final View divider;

  @Bindable
  protected VideoCardItem2 item;

  @Bindable
  protected Integer position;

  /**
   * Parameter order must match the order in which the concrete binding passes its mapped views. A
   * swap would assign views to the wrong final field without a compile error where types coincide,
   * such as the TextViews or ImageViews.
   */
  protected CardBig2LayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coverImage, TextView titleView, ImageView avatarImage, TextView subtitleView,
      CardBigCoverLayoutBinding coverLayout, ConstraintLayout contentLayout, TextView nameView,
      FrameLayout frameLayout, AppCompatImageView arrowImage, CardBig2UserLayoutBinding userLayout,
      CardBig2ZptUserLayoutBinding zptUserLayout, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.titleView = titleView;
    this.avatarImage = avatarImage;
    this.subtitleView = subtitleView;
    this.coverLayout = coverLayout;
    this.contentLayout = contentLayout;
    this.nameView = nameView;
    this.frameLayout = frameLayout;
    this.arrowImage = arrowImage;
    this.userLayout = userLayout;
    this.zptUserLayout = zptUserLayout;
    this.divider = divider;
  }

  /**
   * Binds the passed in <code>view</code> to the data-binding layout specified by <code>R.layout.card_big2_layout</code>
   * and returns an instance of <code>CardBig2LayoutBinding</code>.
   * @param view The root view of the layout.
   *
   * @return A CardBig2LayoutBinding viewDataBinding.
   */
  public static CardBig2LayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds the passed in <code>view</code> to the data-binding layout specified by <code>R.layout.card_big2_layout</code>
   * and returns an instance of <code>CardBig2LayoutBinding</code>.
   * @param view The root view of the layout.
   * @param component The dataBindingComponent to use.
   *
   * @return A CardBig2LayoutBinding viewDataBinding.
   */
  @Deprecated
  public static CardBig2LayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from card_big2_layout.
    return (CardBig2LayoutBinding)ViewDataBinding.bind(component, view, CardResources.LayoutRes2.card_big2_layout);
  }

  /**
   * Inflate and returns an instance of <code>CardBig2LayoutBinding</code> with view hierarchy represented by previously specified data-binding layout <code>R.layout.card_big2_layout</code>.
   * @param inflater LayoutInflater used to inflate the view.
   *
   * @return A CardBig2LayoutBinding viewDataBinding.
   */
  @NonNull
  public static CardBig2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates a view hierarchy represented by the data-binding layout specified by <code>R.layout.card_big2_layout</code>,
   * optionally attaches it to the parent, and returns an instance of <code>CardBig2LayoutBinding</code>.
   * @param inflater LayoutInflater used to inflate the view.
   * @param container The parent view that the inflated view hierarchy is attached to if attachToParent is true.
   * @param attachToParent If true, the inflated view hierarchy will be attached to the parent view.
   *
   * @return A CardBig2LayoutBinding viewDataBinding.
   */
  @NonNull
  public static CardBig2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates a view hierarchy represented by the data-binding layout specified by <code>R.layout.card_big2_layout</code>,
   * optionally attaches it to the parent, and returns an instance of <code>CardBig2LayoutBinding</code>.
   * @param inflater LayoutInflater used to inflate the view.
   * @param container The parent view that the inflated view hierarchy is attached to if attachToParent is true.
   * @param attachToParent If true, the inflated view hierarchy will be attached to the parent view.
   * @param component The dataBindingComponent to use.
   *
   * @return A CardBig2LayoutBinding viewDataBinding.
   */
  @Deprecated
  @NonNull
  public static CardBig2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
    // Passing a container with attachToParent false still lets the root take layout params from
    // the container without being added to it.
    return (CardBig2LayoutBinding)ViewDataBinding.inflateInternal(inflater, CardResources.LayoutRes2.card_big2_layout, container, attachToParent, component);
  }

  /**
   * Inflates a view hierarchy represented by the data-binding layout specified by <code>R.layout.card_big2_layout</code> and returns an instance of <code>CardBig2LayoutBinding</code>.
   * @param inflater LayoutInflater used to inflate the view.
   * @param component The dataBindingComponent to use.
   *
   * @return A CardBig2LayoutBinding viewDataBinding.
   */
  @Deprecated
  @NonNull
  public static CardBig2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout params stay unset until it is attached.
    return (CardBig2LayoutBinding)ViewDataBinding.inflateInternal(inflater, CardResources.LayoutRes2.card_big2_layout, null, false, component);
  }

  /**
   * Abstract so the concrete binding controls whether a new item marks views dirty and schedules a
   * rebind.
   */
  public abstract void setItem(@Nullable VideoCardItem2 item);

  @Nullable
  public VideoCardItem2 getItem() {
    // Returns the last item set, or null before any call.
    return item;
  }

  /**
   * Abstract. Whether a position change refreshes any view is decided by the concrete binding.
   */
  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return position;
  }
}
