/*
 * Gives typed access to the views of the portrait fullscreen player control layout. It has a back
 * button where the plain portrait binding has a screen-mode button. inflate builds the tree from
 * R.layout.shotlab_player_portrait_fullscreen_control, then calls bind. bind finds every required
 * child by id and only then calls the private constructor. A missing id ends bind with an
 * exception, so every public field of a returned binding holds a view.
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

public final class ShotlabPlayerPortraitFullscreenControlBinding implements ViewBinding {
  /**
   * Read by getRoot. It is the same object bind places in nsPlayerControlMaskLayout, because both
   * come from casting the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout nsPlayerControlBottomLayout;

  @NonNull
  public final FrameLayout nsPlayerControlCenterLayout;

  @NonNull
  public final TextView nsPlayerControlDuration;

  @NonNull
  public final ProgressBar nsPlayerControlLoading;

  /**
   * Filled from the root view itself, not from a child lookup, so a layout needs no separate view
   * with this id.
   */
  @NonNull
  public final ConstraintLayout nsPlayerControlMaskLayout;

  @NonNull
  public final ImageView nsPlayerControlPause;

  @NonNull
  public final ImageView nsPlayerControlPlay;

  @NonNull
  public final TextView nsPlayerControlPosition;

  @NonNull
  public final SeekBar nsPlayerControlProgress;

  @NonNull
  public final FrameLayout nsPlayerControlTopLayout;

  @NonNull
  public final ImageView playerControlBack;

  @NonNull
  public final ImageView playerControlCollect;

  @NonNull
  public final ImageView playerControlDownload;

  @NonNull
  public final TextView playerControlSpeed;

  @NonNull
  public final TextView shotlabPlayerSpeedTip;

  /**
   * Only bind calls this, after all fourteen child views have been found, so no argument reaching
   * it is null.
   */
  private ShotlabPlayerPortraitFullscreenControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout nsPlayerControlBottomLayout,
      @NonNull FrameLayout nsPlayerControlCenterLayout, @NonNull TextView nsPlayerControlDuration,
      @NonNull ProgressBar nsPlayerControlLoading,
      @NonNull ConstraintLayout nsPlayerControlMaskLayout, @NonNull ImageView nsPlayerControlPause,
      @NonNull ImageView nsPlayerControlPlay, @NonNull TextView nsPlayerControlPosition,
      @NonNull SeekBar nsPlayerControlProgress, @NonNull FrameLayout nsPlayerControlTopLayout,
      @NonNull ImageView playerControlBack, @NonNull ImageView playerControlCollect,
      @NonNull ImageView playerControlDownload, @NonNull TextView playerControlSpeed,
      @NonNull TextView shotlabPlayerSpeedTip) {
    this.rootView = rootView;
    this.nsPlayerControlBottomLayout = nsPlayerControlBottomLayout;
    this.nsPlayerControlCenterLayout = nsPlayerControlCenterLayout;
    this.nsPlayerControlDuration = nsPlayerControlDuration;
    this.nsPlayerControlLoading = nsPlayerControlLoading;
    this.nsPlayerControlMaskLayout = nsPlayerControlMaskLayout;
    this.nsPlayerControlPause = nsPlayerControlPause;
    this.nsPlayerControlPlay = nsPlayerControlPlay;
    this.nsPlayerControlPosition = nsPlayerControlPosition;
    this.nsPlayerControlProgress = nsPlayerControlProgress;
    this.nsPlayerControlTopLayout = nsPlayerControlTopLayout;
    this.playerControlBack = playerControlBack;
    this.playerControlCollect = playerControlCollect;
    this.playerControlDownload = playerControlDownload;
    this.playerControlSpeed = playerControlSpeed;
    this.shotlabPlayerSpeedTip = shotlabPlayerSpeedTip;
  }

  /**
   * Returns the root captured by bind, typed as ConstraintLayout instead of plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root therefore gets no layout params from a
   * parent, and the caller sets them when placing it.
   */
  @NonNull
  public static ShotlabPlayerPortraitFullscreenControlBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShotlabPlayerPortraitFullscreenControlBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent, when given, only supplies layout params, and
    // the result is the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.shotlab_player_portrait_fullscreen_control, parent, false);
    // parent is dereferenced directly, so passing true with a null parent raises
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShotlabPlayerPortraitFullscreenControlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so after a break it holds the id of the first view not
    // found. Example: if back and speed are both missing, back comes first in this order and is
    // the one named.
    missingId: {
      id = R.id.ns_player_control_bottom_layout;
      LinearLayout nsPlayerControlBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (nsPlayerControlBottomLayout == null) {
        break missingId;
      }

      id = R.id.ns_player_control_center_layout;
      FrameLayout nsPlayerControlCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (nsPlayerControlCenterLayout == null) {
        break missingId;
      }

      id = R.id.ns_player_control_duration;
      TextView nsPlayerControlDuration = ViewBindings.findChildViewById(rootView, id);
      if (nsPlayerControlDuration == null) {
        break missingId;
      }

      id = R.id.ns_player_control_loading;
      ProgressBar nsPlayerControlLoading = ViewBindings.findChildViewById(rootView, id);
      if (nsPlayerControlLoading == null) {
        break missingId;
      }

      // Casting here throws ClassCastException if the root is some other view type; this is
      // checked after the first four lookups.
      ConstraintLayout nsPlayerControlMaskLayout = (ConstraintLayout) rootView;

      id = R.id.ns_player_control_pause;
      ImageView nsPlayerControlPause = ViewBindings.findChildViewById(rootView, id);
      if (nsPlayerControlPause == null) {
        break missingId;
      }

      id = R.id.ns_player_control_play;
      ImageView nsPlayerControlPlay = ViewBindings.findChildViewById(rootView, id);
      if (nsPlayerControlPlay == null) {
        break missingId;
      }

      id = R.id.ns_player_control_position;
      TextView nsPlayerControlPosition = ViewBindings.findChildViewById(rootView, id);
      if (nsPlayerControlPosition == null) {
        break missingId;
      }

      id = R.id.ns_player_control_progress;
      SeekBar nsPlayerControlProgress = ViewBindings.findChildViewById(rootView, id);
      if (nsPlayerControlProgress == null) {
        break missingId;
      }

      id = R.id.ns_player_control_top_layout;
      FrameLayout nsPlayerControlTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (nsPlayerControlTopLayout == null) {
        break missingId;
      }

      // This lookup takes the place of the screen-mode lookup in the plain portrait binding.
      id = R.id.player_control_back;
      ImageView playerControlBack = ViewBindings.findChildViewById(rootView, id);
      if (playerControlBack == null) {
        break missingId;
      }

      id = R.id.player_control_collect;
      ImageView playerControlCollect = ViewBindings.findChildViewById(rootView, id);
      if (playerControlCollect == null) {
        break missingId;
      }

      id = R.id.player_control_download;
      ImageView playerControlDownload = ViewBindings.findChildViewById(rootView, id);
      if (playerControlDownload == null) {
        break missingId;
      }

      id = R.id.player_control_speed;
      TextView playerControlSpeed = ViewBindings.findChildViewById(rootView, id);
      if (playerControlSpeed == null) {
        break missingId;
      }

      id = R.id.shotlab_player_speed_tip;
      TextView shotlabPlayerSpeedTip = ViewBindings.findChildViewById(rootView, id);
      if (shotlabPlayerSpeedTip == null) {
        break missingId;
      }

      // Only reached once every lookup has succeeded; rootView is cast to ConstraintLayout again
      // for the root field.
      return new ShotlabPlayerPortraitFullscreenControlBinding((ConstraintLayout) rootView,
          nsPlayerControlBottomLayout, nsPlayerControlCenterLayout, nsPlayerControlDuration,
          nsPlayerControlLoading, nsPlayerControlMaskLayout, nsPlayerControlPause,
          nsPlayerControlPlay, nsPlayerControlPosition, nsPlayerControlProgress,
          nsPlayerControlTopLayout, playerControlBack, playerControlCollect, playerControlDownload,
          playerControlSpeed, shotlabPlayerSpeedTip);
    }
    // The numeric id is converted to its package:type/entry name so the exception message names
    // the missing view, for example one ending in id/player_control_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
