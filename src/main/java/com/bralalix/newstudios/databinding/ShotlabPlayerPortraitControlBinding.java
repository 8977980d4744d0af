/*
 * Gives typed access to the views of the portrait player control layout. Either inflate overload
 * builds the view tree from R.layout.shotlab_player_portrait_control and passes its root to bind.
 * bind looks up each required child by id, casts the root to ConstraintLayout and hands everything
 * to the private constructor. If any id is absent, bind throws instead of returning a partial
 * binding, so every public field of a returned instance is non-null. The instance holds only these
 * final references.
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

public final class ShotlabPlayerPortraitControlBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind stores the same object in nsPlayerControlMaskLayout, so both fields
   * always point to one view.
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
   * Not looked up by id: bind assigns the cast root view here, so this field and getRoot return
   * the same ConstraintLayout.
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
  public final ImageView playerControlCollect;

  @NonNull
  public final ImageView playerControlDownload;

  @NonNull
  public final ImageView playerControlScreenMode;

  @NonNull
  public final TextView playerControlSpeed;

  @NonNull
  public final TextView shotlabPlayerSpeedTip;

  /**
   * Private so that only bind creates instances, and bind calls it only after every lookup has
   * found its view.
   */
  private ShotlabPlayerPortraitControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout nsPlayerControlBottomLayout,
      @NonNull FrameLayout nsPlayerControlCenterLayout, @NonNull TextView nsPlayerControlDuration,
      @NonNull ProgressBar nsPlayerControlLoading,
      @NonNull ConstraintLayout nsPlayerControlMaskLayout, @NonNull ImageView nsPlayerControlPause,
      @NonNull ImageView nsPlayerControlPlay, @NonNull TextView nsPlayerControlPosition,
      @NonNull SeekBar nsPlayerControlProgress, @NonNull FrameLayout nsPlayerControlTopLayout,
      @NonNull ImageView playerControlCollect, @NonNull ImageView playerControlDownload,
      @NonNull ImageView playerControlScreenMode, @NonNull TextView playerControlSpeed,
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
    this.playerControlCollect = playerControlCollect;
    this.playerControlDownload = playerControlDownload;
    this.playerControlScreenMode = playerControlScreenMode;
    this.playerControlSpeed = playerControlSpeed;
    this.shotlabPlayerSpeedTip = shotlabPlayerSpeedTip;
  }

  /**
   * Meets the ViewBinding contract by returning the root stored by bind, typed as ConstraintLayout
   * so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach request, so the inflater has no parent from which to build
   * layout params for the root; the caller supplies them when it later adds the root to a
   * container.
   */
  @NonNull
  public static ShotlabPlayerPortraitControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShotlabPlayerPortraitControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent then only shapes the root's
    // layout params, and the returned view is the layout's own root rather than the parent. The
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.shotlab_player_portrait_control, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShotlabPlayerPortraitControlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, so breaking out of this labelled block
    // leaves id naming the view that was not found. Lookups run in this order, so if both duration
    // and play are missing, duration is reported.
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

      // The cast throws ClassCastException when the root is not a ConstraintLayout; it runs only
      // after the first four lookups have succeeded.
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

      id = R.id.player_control_screen_mode;
      ImageView playerControlScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (playerControlScreenMode == null) {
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

      // Reached only when all fourteen lookups returned a view; the root is cast again for the
      // rootView field.
      return new ShotlabPlayerPortraitControlBinding((ConstraintLayout) rootView,
          nsPlayerControlBottomLayout, nsPlayerControlCenterLayout, nsPlayerControlDuration,
          nsPlayerControlLoading, nsPlayerControlMaskLayout, nsPlayerControlPause,
          nsPlayerControlPlay, nsPlayerControlPosition, nsPlayerControlProgress,
          nsPlayerControlTopLayout, playerControlCollect, playerControlDownload,
          playerControlScreenMode, playerControlSpeed, shotlabPlayerSpeedTip);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example one
    // ending in id/player_control_speed, so the exception message names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
