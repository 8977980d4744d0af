/*
 * Holds typed references to each view of the bookmark-detail grid vote card layout and a single
 * bindable VideoCardBean, while a concrete subclass does the actual binding. The static inflate
 * and bind factories all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * same layout resource, so the binding built is the one registered for that layout. The
 * constructor only stores views its caller has already located. The subclass then pushes values
 * from the bean into them when setData triggers a rebind.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public abstract class ItemBookmarkDetailGridVoteLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout cardContainer;

  @NonNull
  public final ImageView cardContainerBg;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView coverBadge;

  @NonNull
  public final ConstraintLayout coverContainer;

  @NonNull
  public final ImageView coverError;

  @NonNull
  public final ImageView coverScreen;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView likedCount;

  @NonNull
  public final TextView title;

  @NonNull
  public final AvatarWithVView userAvatar;

  @NonNull
  public final LinearLayout userContainer;

  @NonNull
  public final ConstraintLayout userLayout;

  @NonNull
  public final NSCustomNameView userName;

  @NonNull
  public final TextView viewedCount;

  @NonNull
  public final FrameLayout vote;

  @NonNull
  public final TextView voteText;

  @Bindable
  protected VideoCardBean mData;

  protected ItemBookmarkDetailGridVoteLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout cardContainer, ImageView cardContainerBg,
      ImageView cover, ImageView coverBadge, ConstraintLayout coverContainer, ImageView coverError,
      ImageView coverScreen, TextView duration, TextView likedCount, TextView title,
      AvatarWithVView userAvatar, LinearLayout userContainer, ConstraintLayout userLayout,
      NSCustomNameView userName, TextView viewedCount, FrameLayout vote, TextView voteText) {
    // Passes the binding component, the root and the count of observable local fields to
    // ViewDataBinding before storing the view references, which the caller must already have
    // resolved from the inflated tree.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContainer = cardContainer;
    this.cardContainerBg = cardContainerBg;
    this.cover = cover;
    this.coverBadge = coverBadge;
    this.coverContainer = coverContainer;
    this.coverError = coverError;
    this.coverScreen = coverScreen;
    this.duration = duration;
    this.likedCount = likedCount;
    this.title = title;
    this.userAvatar = userAvatar;
    this.userContainer = userContainer;
    this.userLayout = userLayout;
    this.userName = userName;
    this.viewedCount = viewedCount;
    this.vote = vote;
    this.voteText = voteText;
  }

  public abstract void setData(@Nullable VideoCardBean data);

  @Nullable
  public VideoCardBean getData() {
    return mData;
  }

  @NonNull
  public static ItemBookmarkDetailGridVoteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to DataBindingUtil's default component so callers need not pass one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookmarkDetailGridVoteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the root's layout_ attributes have no parent to build
    // LayoutParams from, so the caller must add the view with its own params.
    return ViewDataBinding.<ItemBookmarkDetailGridVoteLayoutBinding>inflateInternal(inflater, R.layout.item_bookmark_detail_grid_vote_layout, null, false, component);
  }

  @NonNull
  public static ItemBookmarkDetailGridVoteLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookmarkDetailGridVoteLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Passing the real parent lets its LayoutParams be applied even when attachToRoot is false.
    return ViewDataBinding.<ItemBookmarkDetailGridVoteLayoutBinding>inflateInternal(inflater, R.layout.item_bookmark_detail_grid_vote_layout, root, attachToRoot, component);
  }

  public static ItemBookmarkDetailGridVoteLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookmarkDetailGridVoteLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout; the result is cast because ViewDataBinding.bind
    // returns a general binding type.
    return (ItemBookmarkDetailGridVoteLayoutBinding)bind(component, view, R.layout.item_bookmark_detail_grid_vote_layout);
  }
}
