/*
 * Wraps an inflated end-of-playback layout, whose root must be a ConstraintLayout, and exposes its
 * twelve required child views as final fields. Both inflate overloads inflate the layout and pass
 * its root to bind. bind looks up each child by id in a fixed order and builds an instance only
 * once all of them are found. The first missing child stops the lookup and raises a
 * NullPointerException naming that id, so a returned binding never holds a null view.
 */
package com.ns.module.card.databinding;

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

import com.ns.module.card.CardResources;

/**
 * Instances do not change after construction; each view reference is set once by bind and never
 * replaced.
 */
public final class CardBigLazyEndStateBinding implements ViewBinding {
  /**
   * Holds the same view as rootView; getRoot returns this one.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Positioning guide inside the ConstraintLayout; it is looked up first, so a layout without it
   * fails before any other view is checked.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * 更多
   */
  @NonNull
  public final ImageView moreOptionsButton;

  /**
   * 分享到手机QQ
   */
  @NonNull
  public final ImageView qqButton;

  /**
   * 重播
   */
  @NonNull
  public final TextView replayText;

  /**
   * 分享按钮
   */
  @NonNull
  public final LinearLayout shareButtonLayout;

  /**
   * 分享到微信
   */
  @NonNull
  public final ImageView wechatButton;

  /**
   * 分享到微信朋友圈
   */
  @NonNull
  public final ImageView wechatCircleButton;

  /**
   * 分享到微信朋友圈快照
   */
  @NonNull
  public final ImageView wechatCircleSnapshotButton;

  /**
   * 分享到微信快照
   */
  @NonNull
  public final ImageView wechatSnapshotButton;

  /**
   * 分享到微博
   */
  @NonNull
  public final ImageView weiboButton;

  /**
   * 播放器结束界面背景
   */
  @NonNull
  public final ImageView coverBlurImage;

  /**
   * 播放器结束蒙版层
   */
  @NonNull
  public final ImageView coverMaskImage;

  /**
   * Private, so the only way to get an instance is bind, which calls this after every lookup has
   * returned non-null.
   */
  private CardBigLazyEndStateBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull ImageView moreOptionsButton, @NonNull ImageView qqButton,
      @NonNull TextView replayText, @NonNull LinearLayout shareButtonLayout,
      @NonNull ImageView wechatButton, @NonNull ImageView wechatCircleButton,
      @NonNull ImageView wechatCircleSnapshotButton, @NonNull ImageView wechatSnapshotButton,
      @NonNull ImageView weiboButton, @NonNull ImageView coverBlurImage,
      @NonNull ImageView coverMaskImage) {
    this.rootLayout = rootLayout;
    this.rootView = rootView;
    this.guideline = guideline;
    this.moreOptionsButton = moreOptionsButton;
    this.qqButton = qqButton;
    this.replayText = replayText;
    this.shareButtonLayout = shareButtonLayout;
    this.wechatButton = wechatButton;
    this.wechatCircleButton = wechatCircleButton;
    this.wechatCircleSnapshotButton = wechatCircleSnapshotButton;
    this.wechatSnapshotButton = wechatSnapshotButton;
    this.weiboButton = weiboButton;
    this.coverBlurImage = coverBlurImage;
    this.coverMaskImage = coverMaskImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CardBigLazyEndStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root's layout params are not
    // resolved against any container and the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBigLazyEndStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false. Passing the parent still supplies layout params,
    // and adding the view separately keeps root as the layout's own root rather than the parent
    // that inflate returns when it attaches.
    View root = inflater.inflate(CardResources.LayoutRes2.card_big_lazy_end_state, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBigLazyEndStateBinding bind(@NonNull View rootView) {
    // Throws ClassCastException before any lookup if the given view is not a ConstraintLayout.
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;

    // Holds the id of the lookup in progress, so after a break it identifies exactly the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this block to the error path below; reaching the return
    // means all twelve views were found.
    missingId: {
      id = CardResources.IdRes2.playerReplayGuideline;
      // findChildViewById searches the views below rootView, not rootView itself.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = CardResources.IdRes2.playerReplayMoreOptions;
      ImageView moreOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsButton == null) {
        break missingId;
      }

      id = CardResources.IdRes2.playerReplayQQ;
      ImageView qqButton = ViewBindings.findChildViewById(rootView, id);
      if (qqButton == null) {
        break missingId;
      }

      id = CardResources.IdRes2.playerReplayReplay;
      TextView replayText = ViewBindings.findChildViewById(rootView, id);
      if (replayText == null) {
        break missingId;
      }

      id = CardResources.IdRes2.playerReplayShareButton;
      LinearLayout shareButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonLayout == null) {
        break missingId;
      }

      id = CardResources.IdRes2.playerReplayWechat;
      ImageView wechatButton = ViewBindings.findChildViewById(rootView, id);
      if (wechatButton == null) {
        break missingId;
      }

      id = CardResources.IdRes2.playerReplayWechatCircle;
      ImageView wechatCircleButton = ViewBindings.findChildViewById(rootView, id);
      if (wechatCircleButton == null) {
        break missingId;
      }

      id = CardResources.IdRes2.playerReplayWechatCircleSnapshoot;
      ImageView wechatCircleSnapshotButton = ViewBindings.findChildViewById(rootView, id);
      if (wechatCircleSnapshotButton == null) {
        break missingId;
      }

      id = CardResources.IdRes2.playerReplayWechatSnapshoot;
      ImageView wechatSnapshotButton = ViewBindings.findChildViewById(rootView, id);
      if (wechatSnapshotButton == null) {
        break missingId;
      }

      id = CardResources.IdRes2.playerReplayWeibo;
      ImageView weiboButton = ViewBindings.findChildViewById(rootView, id);
      if (weiboButton == null) {
        break missingId;
      }

      // The cover images are checked last. For example, if only the blur image is absent, all ten
      // earlier lookups succeed, id is left as video_end_state_cover_blur, and the exception names
      // it.
      id = CardResources.IdRes2.video_end_state_cover_blur;
      ImageView coverBlurImage = ViewBindings.findChildViewById(rootView, id);
      if (coverBlurImage == null) {
        break missingId;
      }

      id = CardResources.IdRes2.video_end_state_cover_mask;
      ImageView coverMaskImage = ViewBindings.findChildViewById(rootView, id);
      if (coverMaskImage == null) {
        break missingId;
      }

      // The first two arguments are the same view cast twice, so rootLayout and rootView point to
      // one object.
      return new CardBigLazyEndStateBinding((ConstraintLayout) rootView, rootView_, guideline,
          moreOptionsButton, qqButton, replayText, shareButtonLayout, wechatButton,
          wechatCircleButton, wechatCircleSnapshotButton, wechatSnapshotButton, weiboButton,
          coverBlurImage, coverMaskImage);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message; it
    // throws Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
