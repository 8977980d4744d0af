/*
 * Binds the player control views of one inflated layout to typed final fields: image buttons, a
 * SeekBar, text views and the layout groups around them. Both inflate methods end in bind, which
 * looks up 21 children by resource id in a fixed order and takes the FrameLayout root itself as
 * container. The private constructor only stores what bind found, so every field is non-null once
 * an instance exists. The first child that cannot be found aborts binding with an exception naming
 * its id, and the instance holds no state beyond these references.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class EduMp4PlayerLandscapeFullscreenControlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView baseCenter;

  /**
   * This field refers to the same FrameLayout object as rootView, because bind fills it by casting
   * the root rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final FrameLayout lockLayout;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView position;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final ImageView unlock;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RelativeLayout centerLayout;

  /**
   * Typed as ConstraintLayout, whereas the portrait binding types the same id as RelativeLayout,
   * so code shared between the two bindings cannot assume one type for topLayout.
   */
  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View borderLine;

  @NonNull
  public final ImageView playNext;

  @NonNull
  public final ImageView playPrevious;

  @NonNull
  public final ImageView scale;

  @NonNull
  public final ImageView screenMode;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView speed;

  @NonNull
  public final TextView title;

  /**
   * The parameters follow bind's lookup order, not the order of the field declarations. Ten of
   * them are ImageView, so swapping two at the call site would still compile but bind the wrong
   * views.
   */
  private EduMp4PlayerLandscapeFullscreenControlBinding(@NonNull FrameLayout rootView,
      @NonNull TextView baseCenter, @NonNull ImageView playNext, @NonNull ImageView playPrevious,
      @NonNull LinearLayout bottomLayout, @NonNull RelativeLayout centerLayout,
      @NonNull TextView duration, @NonNull ImageView lock, @NonNull FrameLayout lockLayout,
      @NonNull FrameLayout container, @NonNull ImageView pause, @NonNull ImageView play,
      @NonNull TextView position, @NonNull SeekBar progress,
      @NonNull ConstraintLayout topLayout, @NonNull ImageView unlock,
      @NonNull ImageView back, @NonNull View borderLine, @NonNull ImageView scale,
      @NonNull ImageView screenMode, @NonNull ImageView share, @NonNull TextView speed,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.baseCenter = baseCenter;
    this.playNext = playNext;
    this.playPrevious = playPrevious;
    this.bottomLayout = bottomLayout;
    this.centerLayout = centerLayout;
    this.duration = duration;
    this.lock = lock;
    this.lockLayout = lockLayout;
    this.container = container;
    this.pause = pause;
    this.play = play;
    this.position = position;
    this.progress = progress;
    this.topLayout = topLayout;
    this.unlock = unlock;
    this.back = back;
    this.borderLine = borderLine;
    this.scale = scale;
    this.screenMode = screenMode;
    this.share = share;
    this.speed = speed;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EduMp4PlayerLandscapeFullscreenControlBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The parent is null and attaching is off, so the caller gets a detached tree and must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EduMp4PlayerLandscapeFullscreenControlBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater so that it returns the inflated root and not the
    // parent; attaching, if asked for, is done separately below.
    View root = inflater.inflate(ResourceIds.Layout2.edu_mp4_player_landscape_fullscreen_control, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, despite the
      // @Nullable annotation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EduMp4PlayerLandscapeFullscreenControlBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run in this order, so only the first missing id is reported; for example, if both
    // base_center and the SeekBar are absent, the message names base_center.
    missingId: {
      id = ResourceIds.Id.base_center;
      TextView baseCenter = ViewBindings.findChildViewById(rootView, id);
      if (baseCenter == null) {
        break missingId;
      }

      id = ResourceIds.Id.iv_play_next;
      ImageView playNext = ViewBindings.findChildViewById(rootView, id);
      if (playNext == null) {
        break missingId;
      }

      id = ResourceIds.Id.iv_play_previous;
      ImageView playPrevious = ViewBindings.findChildViewById(rootView, id);
      if (playPrevious == null) {
        break missingId;
      }

      id = ResourceIds.Id.ns_player_control_bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.ns_player_control_center_layout;
      RelativeLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.ns_player_control_duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = ResourceIds.Id.ns_player_control_lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = ResourceIds.Id.ns_player_control_lock_layout;
      FrameLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      // container is taken from the root without a lookup or a null check, and this cast runs
      // mid-sequence. A root that is not a FrameLayout but also lacks the pause view therefore
      // fails here with ClassCastException, before the pause lookup could report the missing id.
      FrameLayout container = (FrameLayout) rootView;

      id = ResourceIds.Id.ns_player_control_pause;
      ImageView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = ResourceIds.Id.ns_player_control_play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = ResourceIds.Id.ns_player_control_position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = ResourceIds.Id.ns_player_control_progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds.Id.ns_player_control_top_layout;
      // The generic lookup infers ConstraintLayout from this declaration, so a view of another
      // type under this id would fail with ClassCastException instead of the missing-view path.
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.ns_player_control_unlock;
      ImageView unlock = ViewBindings.findChildViewById(rootView, id);
      if (unlock == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_border_line;
      View borderLine = ViewBindings.findChildViewById(rootView, id);
      if (borderLine == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_scale;
      ImageView scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_screen_mode;
      ImageView screenMode = ViewBindings.findChildViewById(rootView, id);
      if (screenMode == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_speed;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This repeats the cast done for container, so rootView and container end up as the same
      // object.
      return new EduMp4PlayerLandscapeFullscreenControlBinding((FrameLayout) rootView, baseCenter,
          playNext, playPrevious, bottomLayout, centerLayout, duration, lock, lockLayout, container,
          pause, play, position, progress, topLayout, unlock, back, borderLine, scale, screenMode,
          share, speed, title);
    }
    // id still holds the id whose lookup returned null, and getResourceName turns it into a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a missing required view as a NullPointerException, not as a dedicated exception
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
