/*
 * Collects typed references to the eighteen id-bearing children of the
 * player_landscape_fullscreen_completed layout under its ConstraintLayout root: twelve ImageViews,
 * three TextViews, two LinearLayouts and a Guideline. The inflate overloads build the tree and
 * hand the root to bind, which can also be used on its own for a root inflated elsewhere. bind
 * walks the ids one by one and calls the private constructor only after all eighteen are found, so
 * a binding never holds a null view. The first missing id ends the walk with a
 * NullPointerException.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

/**
 * ViewBinding：通过此类型可以得到布局文件中带 id 的视图，且
 * 使用 {@link #getRoot} 方法可以得到布局文件的根布局（布局文件即 {@link PlayerLandscapeFullscreenCompletedBinding} 所对应的布局 xml 文件）。
 */
public final class PlayerLandscapeFullscreenCompletedBinding implements ViewBinding {
  /**
   * Returned typed as ConstraintLayout by getRoot. bind casts to that type, so the layout's root
   * must stay a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields drop the playerReplay prefix of their ids throughout; autoNextLayout, autoNextCloseIcon
   * and autoNextCountText come from the playerReplayAutoNext ids.
   */
  @NonNull
  public final LinearLayout autoNextLayout;

  @NonNull
  public final ImageView autoNextCloseIcon;

  @NonNull
  public final TextView autoNextCountText;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView moreOptionsIcon;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final ImageView previousIcon;

  @NonNull
  public final ImageView qqIcon;

  @NonNull
  public final ImageView replayIcon;

  @NonNull
  public final TextView replayText;

  @NonNull
  public final LinearLayout shareButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView wechatIcon;

  @NonNull
  public final ImageView wechatCircleIcon;

  /**
   * The field names use Snapshot while their ids use Snapshoot, so a search for one spelling will
   * miss the other.
   */
  @NonNull
  public final ImageView wechatCircleSnapshotIcon;

  @NonNull
  public final ImageView wechatSnapshotIcon;

  @NonNull
  public final ImageView weiboIcon;

  /**
   * Private, and takes all eighteen children by position. Many arguments share the ImageView type,
   * so swapping two of them here would compile and bind the wrong views.
   */
  private PlayerLandscapeFullscreenCompletedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout autoNextLayout, @NonNull ImageView autoNextCloseIcon,
      @NonNull TextView autoNextCountText, @NonNull ImageView backIcon,
      @NonNull Guideline guideline, @NonNull ImageView moreOptionsIcon,
      @NonNull ImageView nextIcon, @NonNull ImageView previousIcon, @NonNull ImageView qqIcon,
      @NonNull ImageView replayIcon, @NonNull TextView replayText,
      @NonNull LinearLayout shareButton, @NonNull TextView titleText,
      @NonNull ImageView wechatIcon, @NonNull ImageView wechatCircleIcon,
      @NonNull ImageView wechatCircleSnapshotIcon, @NonNull ImageView wechatSnapshotIcon,
      @NonNull ImageView weiboIcon) {
    this.rootView = rootView;
    this.autoNextLayout = autoNextLayout;
    this.autoNextCloseIcon = autoNextCloseIcon;
    this.autoNextCountText = autoNextCountText;
    this.backIcon = backIcon;
    this.guideline = guideline;
    this.moreOptionsIcon = moreOptionsIcon;
    this.nextIcon = nextIcon;
    this.previousIcon = previousIcon;
    this.qqIcon = qqIcon;
    this.replayIcon = replayIcon;
    this.replayText = replayText;
    this.shareButton = shareButton;
    this.titleText = titleText;
    this.wechatIcon = wechatIcon;
    this.wechatCircleIcon = wechatCircleIcon;
    this.wechatCircleSnapshotIcon = wechatCircleSnapshotIcon;
    this.wechatSnapshotIcon = wechatSnapshotIcon;
    this.weiboIcon = weiboIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLandscapeFullscreenCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no layout params from a parent; the caller must add the root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLandscapeFullscreenCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false in the inflate call, so a non-null parent only supplies layout params.
    // addView below does the attaching, and that step needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(ResourceIds.Layout2.player_landscape_fullscreen_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws after addView has already run, leaving the root inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static PlayerLandscapeFullscreenCompletedBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // Lookups follow the field order from autoNextLayout to weiboIcon, and the first null stops
      // the walk. With playerReplayNext and playerReplayWeibo both absent, id holds
      // playerReplayNext at the break and the eleven later ids are never looked up.
      id = ResourceIds.Id.playerReplayAutoNext;
      LinearLayout autoNextLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoNextLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayAutoNextClose;
      ImageView autoNextCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (autoNextCloseIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayAutoNextCount;
      TextView autoNextCountText = ViewBindings.findChildViewById(rootView, id);
      if (autoNextCountText == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayBack;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      // Guideline is a View subclass, so findChildViewById finds it and requires it just like the
      // visible children.
      id = ResourceIds.Id.playerReplayGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayMoreOptions;
      ImageView moreOptionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayNext;
      ImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayPrevious;
      ImageView previousIcon = ViewBindings.findChildViewById(rootView, id);
      if (previousIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayQQ;
      ImageView qqIcon = ViewBindings.findChildViewById(rootView, id);
      if (qqIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayReplay;
      ImageView replayIcon = ViewBindings.findChildViewById(rootView, id);
      if (replayIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayReplayText;
      TextView replayText = ViewBindings.findChildViewById(rootView, id);
      if (replayText == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayShareButton;
      LinearLayout shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayWechat;
      ImageView wechatIcon = ViewBindings.findChildViewById(rootView, id);
      if (wechatIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayWechatCircle;
      ImageView wechatCircleIcon = ViewBindings.findChildViewById(rootView, id);
      if (wechatCircleIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayWechatCircleSnapshoot;
      ImageView wechatCircleSnapshotIcon = ViewBindings.findChildViewById(rootView, id);
      if (wechatCircleSnapshotIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayWechatSnapshoot;
      ImageView wechatSnapshotIcon = ViewBindings.findChildViewById(rootView, id);
      if (wechatSnapshotIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerReplayWeibo;
      ImageView weiboIcon = ViewBindings.findChildViewById(rootView, id);
      if (weiboIcon == null) {
        break missingId;
      }

      // Reached only when all eighteen locals are non-null. The ConstraintLayout cast throws
      // ClassCastException for any other root type.
      return new PlayerLandscapeFullscreenCompletedBinding((ConstraintLayout) rootView, autoNextLayout,
          autoNextCloseIcon, autoNextCountText, backIcon, guideline, moreOptionsIcon, nextIcon,
          previousIcon, qqIcon, replayIcon, replayText, shareButton, titleText, wechatIcon,
          wechatCircleIcon, wechatCircleSnapshotIcon, wechatSnapshotIcon, weiboIcon);
    }
    // getResourceName turns the failed id into its full package, type and entry name, which the
    // message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
