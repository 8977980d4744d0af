/*
 * Holds typed references to the views of the bookmark card layout and to the two variables that
 * layout binds. It also offers static factories that inflate the layout or attach to an existing
 * view of it. Every factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.card_bookmark_layout, and the shorter overloads pass
 * DataBindingUtil.getDefaultComponent() as the component. Subclasses supply the setters and decide
 * how a new value reaches the views, so callers set the variables through setPosition and
 * setItemViewModel rather than by writing the protected fields.
 */
package com.ns.module.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.card.R;
import com.ns.module.card.holder.item.BookmarkCardItem;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.BookmarkSubscribeButtonViewV2;
import com.ns.module.common.views.NSCustomNameView;

public abstract class CardBookmarkLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final Barrier subscribeBarrier;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView toggleIcon;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final BookmarkSubscribeButtonViewV2 subscribeButton;

  @NonNull
  public final FrameLayout subscribeContainer;

  @NonNull
  public final TextView secondaryView;

  @NonNull
  public final TextView statsView;

  @NonNull
  public final AvatarWithVView avatarView;

  @NonNull
  public final NSCustomNameView creatorNameView;

  @Bindable
  protected Integer position;

  /**
   * Source of the card's text, images and click targets; null means no item is set yet, and
   * getItemViewModel then returns null.
   */
  @Bindable
  protected BookmarkCardItem itemViewModel;

  /**
   * Receives views already found in the inflated hierarchy, in the exact order the subclass passes
   * them; _localFieldCount tells the superclass how many observable fields the subclass may
   * register.
   */
  protected CardBookmarkLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, Barrier subscribeBarrier, ImageView imageView,
      ConstraintLayout containerLayout, ImageView toggleIcon, TextView subtitleView,
      TextView descriptionView, BookmarkSubscribeButtonViewV2 subscribeButton,
      FrameLayout subscribeContainer, TextView secondaryView, TextView statsView,
      AvatarWithVView avatarView, NSCustomNameView creatorNameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subscribeBarrier = subscribeBarrier;
    this.imageView = imageView;
    this.containerLayout = containerLayout;
    this.toggleIcon = toggleIcon;
    this.subtitleView = subtitleView;
    this.descriptionView = descriptionView;
    this.subscribeButton = subscribeButton;
    this.subscribeContainer = subscribeContainer;
    this.secondaryView = secondaryView;
    this.statsView = statsView;
    this.avatarView = avatarView;
    this.creatorNameView = creatorNameView;
  }

  /**
   * Abstract so the concrete binding decides whether a new value marks dirty state and schedules a
   * rebind.
   */
  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return position;
  }

  public abstract void setItemViewModel(@Nullable BookmarkCardItem itemViewModel);

  @Nullable
  public BookmarkCardItem getItemViewModel() {
    return itemViewModel;
  }

  /**
   * Inflates without a parent, so the returned root gets no layout params from a container until
   * it is added to one.
   */
  @NonNull
  public static CardBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CardBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated view is added to root at once; with false, root only
   * supplies layout params.
   */
  @NonNull
  @Deprecated
  public static CardBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardBookmarkLayoutBinding>inflateInternal(inflater, R.layout.card_bookmark_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CardBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardBookmarkLayoutBinding>inflateInternal(inflater, R.layout.card_bookmark_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one; the result is
   * cast to this type.
   */
  public static CardBookmarkLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardBookmarkLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (CardBookmarkLayoutBinding)bind(component, view, R.layout.card_bookmark_layout);
  }
}
