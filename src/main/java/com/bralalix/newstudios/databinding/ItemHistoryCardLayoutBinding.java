/*
 * Declares the data-bound history card. It holds final references to the card's cover, badge,
 * count, title, user and layout views, plus the VideoCardBean the card displays. The constructor
 * only stores views that a subclass passes in after mapping the layout, and setVideoCard is
 * abstract so that subclass decides how a new card schedules a rebind. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with the item_history_card_layout id.
 * They use DataBindingUtil's default component unless the caller supplies one.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

public abstract class ItemHistoryCardLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final TextView category;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView coverBadge;

  @NonNull
  public final RoundRectRelativeLayout coverContainer;

  @NonNull
  public final ImageView coverScreen;

  @NonNull
  public final TextView duration;

  @NonNull
  public final Guideline gCenterX;

  @NonNull
  public final TextView likedCount;

  @NonNull
  public final TextView otherUser;

  @NonNull
  public final TextView title;

  @NonNull
  public final AvatarWithVView userAvatar;

  @NonNull
  public final CompoundDrawablesTextView userName;

  @NonNull
  public final TextView viewedCount;

  /**
   * This field is protected and bindable so the subclass can write it in setVideoCard and read it
   * when bindings run. getVideoCard returns it as is, which is null until a card is set.
   */
  @Bindable
  protected VideoCardBean mVideoCard;

  protected ItemHistoryCardLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottom, TextView category, ImageView cover, ImageView coverBadge,
      RoundRectRelativeLayout coverContainer, ImageView coverScreen, TextView duration,
      Guideline gCenterX, TextView likedCount, TextView otherUser, TextView title,
      AvatarWithVView userAvatar, CompoundDrawablesTextView userName, TextView viewedCount) {
    // _localFieldCount tells the base class how many observable fields to track; the subclass in
    // this document passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.category = category;
    this.cover = cover;
    this.coverBadge = coverBadge;
    this.coverContainer = coverContainer;
    this.coverScreen = coverScreen;
    this.duration = duration;
    this.gCenterX = gCenterX;
    this.likedCount = likedCount;
    this.otherUser = otherUser;
    this.title = title;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.viewedCount = viewedCount;
  }

  /**
   * The implementation shown stores the card and schedules a rebind, so the views change only when
   * bindings next execute.
   */
  public abstract void setVideoCard(@Nullable VideoCardBean videoCard);

  @Nullable
  public VideoCardBean getVideoCard() {
    return mVideoCard;
  }

  @NonNull
  public static ItemHistoryCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This resolves through the default component to the overload below that inflates with a null
    // root and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHistoryCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHistoryCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id lets the data binding mapper choose which binding class to create for the
    // inflated view.
    return ViewDataBinding.<ItemHistoryCardLayoutBinding>inflateInternal(inflater, R.layout.item_history_card_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemHistoryCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHistoryCardLayoutBinding>inflateInternal(inflater, R.layout.item_history_card_layout, null, false, component);
  }

  public static ItemHistoryCardLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHistoryCardLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind takes the component first and the view second. The cast
    // relies on the mapper returning a binding for item_history_card_layout.
    return (ItemHistoryCardLayoutBinding)bind(component, view, R.layout.item_history_card_layout);
  }
}
