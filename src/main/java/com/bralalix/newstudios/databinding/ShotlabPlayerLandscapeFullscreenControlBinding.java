/*
 * Holds the fifteen controls of the landscape fullscreen player layout, which has a
 * ConstraintLayout root. The field names differ from the ids: the constructor's parameters keep
 * id-style names and map them, so nsPlayerControlPause becomes pauseButton. bind looks up fourteen
 * children by id in order and throws a NullPointerException naming the first one missing. The mask
 * layout is not looked up at all; it is the root itself. inflate builds the layout and hands its
 * root to bind.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ShotlabPlayerLandscapeFullscreenControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final FrameLayout centerLayout;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Holds the same object as rootView, so maskLayout and getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout maskLayout;

  @NonNull
  public final ImageView pauseButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final TextView position;

  /**
   * The seek bar is the progressBar field, while the ProgressBar type is held by loadingProgress.
   */
  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final FrameLayout topLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView collectButton;

  @NonNull
  public final ImageView downloadButton;

  @NonNull
  public final TextView speedButton;

  @NonNull
  public final TextView speedTip;

  /**
   * The argument order must match the call in bind: the sixth argument is the mask layout, which
   * is the root, and each parameter is stored under a field name that differs from its id-style
   * name.
   */
  private ShotlabPlayerLandscapeFullscreenControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout nsPlayerControlBottomLayout,
      @NonNull FrameLayout nsPlayerControlCenterLayout, @NonNull TextView nsPlayerControlDuration,
      @NonNull ProgressBar nsPlayerControlLoading,
      @NonNull ConstraintLayout nsPlayerControlMaskLayout, @NonNull ImageView nsPlayerControlPause,
      @NonNull ImageView nsPlayerControlPlay, @NonNull TextView nsPlayerControlPosition,
      @NonNull SeekBar nsPlayerControlProgress,
      @NonNull FrameLayout nsPlayerControlTopLayout, @NonNull ImageView playerControlBack,
      @NonNull ImageView playerControlCollect, @NonNull ImageView playerControlDownload,
      @NonNull TextView playerControlSpeed, @NonNull TextView shotlabPlayerSpeedTip) {
    this.rootView = rootView;
    this.bottomLayout = nsPlayerControlBottomLayout;
    this.centerLayout = nsPlayerControlCenterLayout;
    this.duration = nsPlayerControlDuration;
    this.loadingProgress = nsPlayerControlLoading;
    this.maskLayout = nsPlayerControlMaskLayout;
    this.pauseButton = nsPlayerControlPause;
    this.playButton = nsPlayerControlPlay;
    this.position = nsPlayerControlPosition;
    this.progressBar = nsPlayerControlProgress;
    this.topLayout = nsPlayerControlTopLayout;
    this.backButton = playerControlBack;
    this.collectButton = playerControlCollect;
    this.downloadButton = playerControlDownload;
    this.speedButton = playerControlSpeed;
    this.speedTip = shotlabPlayerSpeedTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShotlabPlayerLandscapeFullscreenControlBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShotlabPlayerLandscapeFullscreenControlBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens through addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.shotlab_player_landscape_fullscreen_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShotlabPlayerLandscapeFullscreenControlBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // id is set before each lookup, so a break leaves it at the view that was not found. For
    // example, if ns_player_control_progress is absent, the eight lookups before it pass and the
    // message names that id.
    missingId: {
      id = R.id.ns_player_control_bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.ns_player_control_center_layout;
      FrameLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.ns_player_control_duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.ns_player_control_loading;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // No lookup and no id update happen here: the root is used directly as the mask layout. A
      // root that is not a ConstraintLayout throws ClassCastException at this point, before the
      // remaining lookups run.
      ConstraintLayout maskLayout = (ConstraintLayout) rootView;

      id = R.id.ns_player_control_pause;
      ImageView pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.ns_player_control_play;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.ns_player_control_position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.ns_player_control_progress;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ns_player_control_top_layout;
      FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.player_control_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.player_control_collect;
      ImageView collectButton = ViewBindings.findChildViewById(rootView, id);
      if (collectButton == null) {
        break missingId;
      }

      id = R.id.player_control_download;
      ImageView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.player_control_speed;
      TextView speedButton = ViewBindings.findChildViewById(rootView, id);
      if (speedButton == null) {
        break missingId;
      }

      // The last lookup; its id follows a different naming pattern from the others, and the layout
      // must define it under that name.
      id = R.id.shotlab_player_speed_tip;
      TextView speedTip = ViewBindings.findChildViewById(rootView, id);
      if (speedTip == null) {
        break missingId;
      }

      // The root is cast again here, and it is passed both as rootView and, through maskLayout, as
      // the sixth argument.
      return new ShotlabPlayerLandscapeFullscreenControlBinding((ConstraintLayout) rootView,
          bottomLayout, centerLayout, duration, loadingProgress, maskLayout, pauseButton,
          playButton, position, progressBar, topLayout, backButton, collectButton, downloadButton,
          speedButton, speedTip);
    }
    // Reached only through a break; the message names the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
