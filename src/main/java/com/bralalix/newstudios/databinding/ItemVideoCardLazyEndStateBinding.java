/*
 * Binds the twelve required views of the item_video_card_lazy_end_state layout, under a
 * ConstraintLayout root, to final fields. inflate creates the layout from resources and hands its
 * root to bind. bind can also be called directly on a view that already has this layout. bind
 * finds each child by id in a fixed order and constructs the object only if all are present with
 * the declared classes. The first absent id is reported in a NullPointerException.
 */
package com.bralalix.newstudios.databinding;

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

import com.bralalix.newstudios.R;

public final class ItemVideoCardLazyEndStateBinding implements ViewBinding {
  /**
   * The view given to bind. It must be a ConstraintLayout, or the cast at construction throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * A ConstraintLayout Guideline is an invisible helper that other views can be constrained to.
   * Moving it at runtime shifts every view anchored to it.
   */
  @NonNull
  public final Guideline playerReplayGuideline;

  @NonNull
  public final ImageView playerReplayMoreOptions;

  @NonNull
  public final ImageView playerReplayQQ;

  @NonNull
  public final TextView playerReplayReplay;

  /**
   * Bound as a LinearLayout, so the lookup accepts only that class or a subclass at this id.
   */
  @NonNull
  public final LinearLayout playerReplayShareButton;

  @NonNull
  public final ImageView playerReplayWechat;

  @NonNull
  public final ImageView playerReplayWechatCircle;

  @NonNull
  public final ImageView playerReplayWechatCircleSnapshoot;

  @NonNull
  public final ImageView playerReplayWechatSnapshoot;

  @NonNull
  public final ImageView playerReplayWeibo;

  /**
   * This and videoEndStateCoverMask are separate ImageViews, each found under its own id.
   */
  @NonNull
  public final ImageView videoEndStateCoverBlur;

  @NonNull
  public final ImageView videoEndStateCoverMask;

  /**
   * Private, so bind is the only way to obtain an instance. All twelve arguments are known to be
   * non-null by the time bind calls it.
   */
  private ItemVideoCardLazyEndStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline playerReplayGuideline, @NonNull ImageView playerReplayMoreOptions,
      @NonNull ImageView playerReplayQQ, @NonNull TextView playerReplayReplay,
      @NonNull LinearLayout playerReplayShareButton, @NonNull ImageView playerReplayWechat,
      @NonNull ImageView playerReplayWechatCircle,
      @NonNull ImageView playerReplayWechatCircleSnapshoot,
      @NonNull ImageView playerReplayWechatSnapshoot, @NonNull ImageView playerReplayWeibo,
      @NonNull ImageView videoEndStateCoverBlur, @NonNull ImageView videoEndStateCoverMask) {
    this.rootLayout = rootView;
    this.playerReplayGuideline = playerReplayGuideline;
    this.playerReplayMoreOptions = playerReplayMoreOptions;
    this.playerReplayQQ = playerReplayQQ;
    this.playerReplayReplay = playerReplayReplay;
    this.playerReplayShareButton = playerReplayShareButton;
    this.playerReplayWechat = playerReplayWechat;
    this.playerReplayWechatCircle = playerReplayWechatCircle;
    this.playerReplayWechatCircleSnapshoot = playerReplayWechatCircleSnapshoot;
    this.playerReplayWechatSnapshoot = playerReplayWechatSnapshoot;
    this.playerReplayWeibo = playerReplayWeibo;
    this.videoEndStateCoverBlur = videoEndStateCoverBlur;
    this.videoEndStateCoverMask = videoEndStateCoverMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemVideoCardLazyEndStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params come from the inflater's defaults
    // rather than a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCardLazyEndStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and the root is attached with addView below, if requested. A null
    // parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_video_card_lazy_end_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCardLazyEndStateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // These ids use the names as spelled in the layout, camelCase here and snake_case for the
      // last two. Renaming an id in the layout requires the same rename on both lines that use it.
      id = R.id.playerReplayGuideline;
      // The lookup searches the subtree under rootView and returns the first match among its
      // children. A view of the wrong class under this id fails the cast at assignment instead of
      // returning null.
      Guideline playerReplayGuideline = ViewBindings.findChildViewById(rootView, id);
      if (playerReplayGuideline == null) {
        break missingId;
      }

      id = R.id.playerReplayMoreOptions;
      ImageView playerReplayMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (playerReplayMoreOptions == null) {
        break missingId;
      }

      id = R.id.playerReplayQQ;
      ImageView playerReplayQQ = ViewBindings.findChildViewById(rootView, id);
      if (playerReplayQQ == null) {
        break missingId;
      }

      id = R.id.playerReplayReplay;
      TextView playerReplayReplay = ViewBindings.findChildViewById(rootView, id);
      if (playerReplayReplay == null) {
        break missingId;
      }

      id = R.id.playerReplayShareButton;
      // A view under this id that is not a LinearLayout throws ClassCastException here, before the
      // null check runs.
      LinearLayout playerReplayShareButton = ViewBindings.findChildViewById(rootView, id);
      if (playerReplayShareButton == null) {
        break missingId;
      }

      id = R.id.playerReplayWechat;
      ImageView playerReplayWechat = ViewBindings.findChildViewById(rootView, id);
      if (playerReplayWechat == null) {
        break missingId;
      }

      id = R.id.playerReplayWechatCircle;
      ImageView playerReplayWechatCircle = ViewBindings.findChildViewById(rootView, id);
      if (playerReplayWechatCircle == null) {
        break missingId;
      }

      id = R.id.playerReplayWechatCircleSnapshoot;
      ImageView playerReplayWechatCircleSnapshoot = ViewBindings.findChildViewById(rootView, id);
      if (playerReplayWechatCircleSnapshoot == null) {
        break missingId;
      }

      id = R.id.playerReplayWechatSnapshoot;
      ImageView playerReplayWechatSnapshoot = ViewBindings.findChildViewById(rootView, id);
      if (playerReplayWechatSnapshoot == null) {
        break missingId;
      }

      id = R.id.playerReplayWeibo;
      ImageView playerReplayWeibo = ViewBindings.findChildViewById(rootView, id);
      if (playerReplayWeibo == null) {
        break missingId;
      }

      id = R.id.video_end_state_cover_blur;
      ImageView videoEndStateCoverBlur = ViewBindings.findChildViewById(rootView, id);
      if (videoEndStateCoverBlur == null) {
        break missingId;
      }

      id = R.id.video_end_state_cover_mask;
      ImageView videoEndStateCoverMask = ViewBindings.findChildViewById(rootView, id);
      if (videoEndStateCoverMask == null) {
        break missingId;
      }

      // Reached only after all twelve lookups found their views; the root cast is the final check.
      return new ItemVideoCardLazyEndStateBinding((ConstraintLayout) rootView,
          playerReplayGuideline, playerReplayMoreOptions, playerReplayQQ, playerReplayReplay,
          playerReplayShareButton, playerReplayWechat, playerReplayWechatCircle,
          playerReplayWechatCircleSnapshoot, playerReplayWechatSnapshoot, playerReplayWeibo,
          videoEndStateCoverBlur, videoEndStateCoverMask);
    }
    // Example: if the views up to playerReplayWeibo exist but video_end_state_cover_blur does not,
    // id holds R.id.video_end_state_cover_blur. The message then ends with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
