/*
 * Exposes the views of card_fullscreen_vertical_layout to callers: icons, counts, texts,
 * containers, name and follow views, a progress bar and a like animation. It also exposes two
 * child bindings, CardVerticalCoverLayoutBinding and CardBigUserLayoutBinding, as fields. Two
 * bindable variables, a position and a VideoCardItem, have abstract setters that a concrete
 * binding must implement to push the item into these views. Instances come from the static inflate
 * methods, which inflate the layout through ViewDataBinding, or from bind, which wraps an already
 * inflated view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.card.holder.item.VideoCardItem;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.LikeAnimationView;
import com.ns.module.common.views.NSCustomNameView;
import com.dorrono.libs.views.RoundRectRelativeLayout;

public abstract class CardFullscreenVerticalLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout cardContainer;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView avatarIcon;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final FrameLayout coverContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RoundRectRelativeLayout roundCardLayout;

  /**
   * This is a binding object rather than a view, so the cover's own views are reached through its
   * fields.
   */
  @NonNull
  public final CardVerticalCoverLayoutBinding coverLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final AvatarWithVView avatarView;

  @NonNull
  public final FollowVMButton followButton;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final NSCustomNameView nameView;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView muteIcon;

  @NonNull
  public final NSCustomNameView authorNameView;

  @NonNull
  public final TextView timeText;

  /**
   * Like coverLayout, this is a child binding and not a plain View.
   */
  @NonNull
  public final CardBigUserLayoutBinding bigUserLayout;

  @NonNull
  public final LikeAnimationView likeAnimation;

  @NonNull
  public final TextView viewCount;

  @NonNull
  public final FrameLayout topContainer;

  /**
   * Typed only as View, so just the base View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView hintText;

  /**
   * Nullable, and null until the concrete class's setPosition stores a value.
   */
  @Bindable
  protected Integer position;

  /**
   * The item a concrete binding reads when updating the views; null means no item is bound.
   */
  @Bindable
  protected VideoCardItem itemViewModel;

  /**
   * Every view and child binding is handed in ready-made by the subclass, in this parameter order;
   * each field is final, so the set of views cannot change after construction.
   */
  protected CardFullscreenVerticalLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout cardContainer, ImageView coverImage, ImageView avatarIcon,
      ImageView likeIcon, TextView likeCount, ImageView shareIcon, FrameLayout coverContainer,
      TextView titleText, RoundRectRelativeLayout roundCardLayout,
      CardVerticalCoverLayoutBinding coverLayout, ProgressBar loadingBar, ImageView moreIcon,
      TextView commentCount, ImageView commentIcon, AvatarWithVView avatarView,
      FollowVMButton followButton, ConstraintLayout infoLayout, NSCustomNameView nameView,
      LinearLayout actionBar, LinearLayout bottomLayout, ImageView muteIcon,
      NSCustomNameView authorNameView, TextView timeText, CardBigUserLayoutBinding bigUserLayout,
      LikeAnimationView likeAnimation, TextView viewCount, FrameLayout topContainer, View divider,
      ImageView closeIcon, TextView tagText, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContainer = cardContainer;
    this.coverImage = coverImage;
    this.avatarIcon = avatarIcon;
    this.likeIcon = likeIcon;
    this.likeCount = likeCount;
    this.shareIcon = shareIcon;
    this.coverContainer = coverContainer;
    this.titleText = titleText;
    this.roundCardLayout = roundCardLayout;
    this.coverLayout = coverLayout;
    this.loadingBar = loadingBar;
    this.moreIcon = moreIcon;
    this.commentCount = commentCount;
    this.commentIcon = commentIcon;
    this.avatarView = avatarView;
    this.followButton = followButton;
    this.infoLayout = infoLayout;
    this.nameView = nameView;
    this.actionBar = actionBar;
    this.bottomLayout = bottomLayout;
    this.muteIcon = muteIcon;
    this.authorNameView = authorNameView;
    this.timeText = timeText;
    this.bigUserLayout = bigUserLayout;
    this.likeAnimation = likeAnimation;
    this.viewCount = viewCount;
    this.topContainer = topContainer;
    this.divider = divider;
    this.closeIcon = closeIcon;
    this.tagText = tagText;
    this.hintText = hintText;
  }

  /**
   * Abstract, so the subclass decides whether a new position triggers a rebind or reaches any
   * view.
   */
  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return position;
  }

  /**
   * Abstract, so the subclass decides which views change when a new item is set.
   */
  public abstract void setItemViewModel(@Nullable VideoCardItem itemViewModel);

  @Nullable
  public VideoCardItem getItemViewModel() {
    return itemViewModel;
  }

  /**
   * Uses the default component and no parent, so the returned root is detached and the caller must
   * add it to a hierarchy.
   */
  @NonNull
  public static CardFullscreenVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The given component is passed to inflateInternal together with this layout's resource id and
   * no parent.
   */
  @NonNull
  @Deprecated
  public static CardFullscreenVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardFullscreenVerticalLayoutBinding>inflateInternal(inflater, com.ns.module.card.R.layout.card_fullscreen_vertical_layout, null, false, component);
  }

  /**
   * With a parent and attachToRoot false, the layout gets the parent's layout params without being
   * added to it.
   */
  @NonNull
  public static CardFullscreenVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardFullscreenVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardFullscreenVerticalLayoutBinding>inflateInternal(inflater, com.ns.module.card.R.layout.card_fullscreen_vertical_layout, root, attachToRoot, component);
  }

  /**
   * Uses DataBindingUtil's default component for a view that is already inflated.
   */
  public static CardFullscreenVerticalLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardFullscreenVerticalLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes ViewDataBinding.bind returns a binding for this layout, so the view must
    // come from card_fullscreen_vertical_layout.
    return (CardFullscreenVerticalLayoutBinding)bind(component, view, com.ns.module.card.R.layout.card_fullscreen_vertical_layout);
  }
}
