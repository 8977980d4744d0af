/*
 * Gives typed access to the banner item layout and its bindable position. The views are a video
 * view, the image views webp, cover, coverScreen and zptType, a title, and two sets of layout,
 * avatar and nickname views. Static inflate and bind methods build an instance from
 * CardResources.LayoutRes2.card_banner_item_layout. CardBannerItemLayoutBindingImpl finds every
 * non-root view by id and implements setPosition.
 */
package com.ns.module.card.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.card.CardResources;
import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.dorrono.libs.player2.view.NSVideoView;

public abstract class CardBannerItemLayoutBinding extends ViewDataBinding {
  /**
   * Located through the id banner_video in the subclass's id map, like the other non-root views.
   */
  @NonNull
  public final NSVideoView video;

  @NonNull
  public final ImageView webp;

  @NonNull
  public final ImageView cover;

  /**
   * Root of the layout and slot 0 of the bindings array; it is the only view whose tag the
   * subclass clears.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView coverScreen;

  /**
   * Nickname of the first user set, held with userAvatar in userLayout's id group.
   */
  @NonNull
  public final CompoundDrawablesTextView nickname;

  @NonNull
  public final TextView title;

  @NonNull
  public final AvatarWithVView userAvatar;

  @NonNull
  public final ConstraintLayout userLayout;

  /**
   * Same view types as nickname, userAvatar and userLayout, kept as a separate set under the zpt
   * prefix.
   */
  @NonNull
  public final CompoundDrawablesTextView zptNickname;

  @NonNull
  public final ImageView zptType;

  @NonNull
  public final AvatarWithVView zptUserAvatar;

  @NonNull
  public final ConstraintLayout zptUserLayout;

  /**
   * Boxed so that it can be null. It is the only bindable variable this layout declares.
   */
  @Bindable
  protected Integer mPosition;

  protected CardBannerItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NSVideoView video, ImageView webp, ImageView cover, ConstraintLayout rootLayout,
      ImageView coverScreen, CompoundDrawablesTextView nickname, TextView title,
      AvatarWithVView userAvatar, ConstraintLayout userLayout,
      CompoundDrawablesTextView zptNickname, ImageView zptType, AvatarWithVView zptUserAvatar,
      ConstraintLayout zptUserLayout) {
    // The subclass passes a local field count of 0, since nothing here is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.video = video;
    this.webp = webp;
    this.cover = cover;
    this.rootLayout = rootLayout;
    this.coverScreen = coverScreen;
    this.nickname = nickname;
    this.title = title;
    this.userAvatar = userAvatar;
    this.userLayout = userLayout;
    this.zptNickname = zptNickname;
    this.zptType = zptType;
    this.zptUserAvatar = zptUserAvatar;
    this.zptUserLayout = zptUserLayout;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @NonNull
  public static CardBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CardBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the view to root when attachToRoot is true; otherwise root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take an explicit binding component, while the non-deprecated ones
    // pass the default.
    return ViewDataBinding.<CardBannerItemLayoutBinding>inflateInternal(
        inflater,
        CardResources.LayoutRes2.card_banner_item_layout,
        root,
        attachToRoot,
        component
    );
  }

  @NonNull
  @Deprecated
  public static CardBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardBannerItemLayoutBinding>inflateInternal(
        inflater,
        CardResources.LayoutRes2.card_banner_item_layout,
        null,
        false,
        component
    );
  }

  public static CardBannerItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardBannerItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a card_banner_item_layout view that already exists, instead of inflating one.
    return (CardBannerItemLayoutBinding) ViewDataBinding.bind(component, view, CardResources.LayoutRes2.card_banner_item_layout);
  }
}
