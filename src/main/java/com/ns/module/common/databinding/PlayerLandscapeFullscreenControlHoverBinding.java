/*
 * Holds typed references to the views of the landscape fullscreen control overlay layout, so
 * callers reach each control through a field instead of looking up IDs. Both inflate methods end
 * in bind, which can also take a root inflated elsewhere. bind looks up every required child ID in
 * a fixed order and only then calls the private constructor. If a child is missing, it throws a
 * NullPointerException naming the first missing ID, so no instance ever has a null field. The root
 * must be a FrameLayout, because it is stored both as the root and as rootFrame.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.R;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.PlayerFollowView;

public final class PlayerLandscapeFullscreenControlHoverBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is the same object as rootFrame, because
   * bind passes rootView for both.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ConstraintLayout centerLayout;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final FrameLayout lockLayout;

  /**
   * Unlike the other public fields, this one is not found by ID: bind assigns the cast root view
   * here, so it needs no missing-view check.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView position;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ImageView unlock;

  @NonNull
  public final ImageView back;

  /**
   * Declared as plain View, so any view class the layout uses under this ID is accepted without a
   * cast failure.
   */
  @NonNull
  public final View borderLine;

  @NonNull
  public final ImageView cast;

  @NonNull
  public final ImageView collect;

  @NonNull
  public final TextView collectCount;

  @NonNull
  public final ImageView download;

  @NonNull
  public final ImageView downloadVip;

  @NonNull
  public final LinearLayout followLayout;

  @NonNull
  public final PlayerFollowView followView;

  @NonNull
  public final FrameLayout fullscreenVerticalMode;

  @NonNull
  public final AvatarWithVView headerAvatar;

  @NonNull
  public final ImageView like;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ConstraintLayout playbackNavigation;

  @NonNull
  public final ImageView previous;

  @NonNull
  public final TextView quality;

  @NonNull
  public final ImageView scale;

  @NonNull
  public final ImageView screenMode;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final TextView speed;

  @NonNull
  public final TextView title;

  private PlayerLandscapeFullscreenControlHoverBinding(@NonNull FrameLayout rootLayout,
      @NonNull LinearLayout bottomLayout, @NonNull ConstraintLayout centerLayout,
      @NonNull TextView duration, @NonNull ImageView lock, @NonNull FrameLayout lockLayout,
      @NonNull FrameLayout rootFrame, @NonNull ImageView pause, @NonNull ImageView play,
      @NonNull TextView position, @NonNull SeekBar progress, @NonNull ConstraintLayout topLayout,
      @NonNull ImageView unlock, @NonNull ImageView back, @NonNull View borderLine,
      @NonNull ImageView cast, @NonNull ImageView collect, @NonNull TextView collectCount,
      @NonNull ImageView download, @NonNull ImageView downloadVip,
      @NonNull LinearLayout followLayout, @NonNull PlayerFollowView followView,
      @NonNull FrameLayout fullscreenVerticalMode, @NonNull AvatarWithVView headerAvatar,
      @NonNull ImageView like, @NonNull TextView likeCount, @NonNull ImageView next,
      @NonNull ConstraintLayout playbackNavigation, @NonNull ImageView previous,
      @NonNull TextView quality, @NonNull ImageView scale, @NonNull ImageView screenMode,
      @NonNull ImageView share, @NonNull TextView shareCount, @NonNull TextView speed,
      @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.bottomLayout = bottomLayout;
    this.centerLayout = centerLayout;
    this.duration = duration;
    this.lock = lock;
    this.lockLayout = lockLayout;
    this.rootFrame = rootFrame;
    this.pause = pause;
    this.play = play;
    this.position = position;
    this.progress = progress;
    this.topLayout = topLayout;
    this.unlock = unlock;
    this.back = back;
    this.borderLine = borderLine;
    this.cast = cast;
    this.collect = collect;
    this.collectCount = collectCount;
    this.download = download;
    this.downloadVip = downloadVip;
    this.followLayout = followLayout;
    this.followView = followView;
    this.fullscreenVerticalMode = fullscreenVerticalMode;
    this.headerAvatar = headerAvatar;
    this.like = like;
    this.likeCount = likeCount;
    this.next = next;
    this.playbackNavigation = playbackNavigation;
    this.previous = previous;
    this.quality = quality;
    this.scale = scale;
    this.screenMode = screenMode;
    this.share = share;
    this.shareCount = shareCount;
    this.speed = speed;
    this.title = title;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, matching the cast done in bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container and the caller must add it to a view hierarchy itself.
   */
  @NonNull
  public static PlayerLandscapeFullscreenControlHoverBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater with attach set to false, so the root still gets layout params
   * generated from parent. Attaching is then done by hand, and only when asked.
   */
  @NonNull
  public static PlayerLandscapeFullscreenControlHoverBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_landscape_fullscreen_control_hover, parent, false);
    // When attachToParent is true, parent must not be null, or this addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child surfaces here as the exception thrown by bind, by which time the root may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any root view, inflated here or elsewhere, as long as it is a FrameLayout that has
   * every required ID among its descendants.
   */
  @NonNull
  public static PlayerLandscapeFullscreenControlHoverBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried,
    // so the code after the block knows which view was absent. For example, if bottomLayout,
    // centerLayout and duration are found but lock is not, id is ns_player_control_lock and the
    // message names it. Only a run in which every check passes reaches the return inside the
    // block.
    missingId: {
      id = R.id.ns_player_control_bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.ns_player_control_center_layout;
      ConstraintLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.ns_player_control_duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.ns_player_control_lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.ns_player_control_lock_layout;
      FrameLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      // The root itself is used as rootFrame, with no ID lookup. A root that is not a FrameLayout
      // throws ClassCastException here, before any of the later checks run.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.ns_player_control_pause;
      ImageView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.ns_player_control_play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.ns_player_control_position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.ns_player_control_progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.ns_player_control_top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.ns_player_control_unlock;
      ImageView unlock = ViewBindings.findChildViewById(rootView, id);
      if (unlock == null) {
        break missingId;
      }

      // Checks run in sequence, so when several views are missing only the earliest one in this
      // order is reported. Once that view is restored, the next missing one shows up on the
      // following bind.
      id = R.id.player_control_back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.player_control_border_line;
      View borderLine = ViewBindings.findChildViewById(rootView, id);
      if (borderLine == null) {
        break missingId;
      }

      id = R.id.player_control_cast;
      ImageView cast = ViewBindings.findChildViewById(rootView, id);
      if (cast == null) {
        break missingId;
      }

      id = R.id.player_control_collect;
      ImageView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.player_control_collect_count;
      TextView collectCount = ViewBindings.findChildViewById(rootView, id);
      if (collectCount == null) {
        break missingId;
      }

      id = R.id.player_control_download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.player_control_download_vip;
      ImageView downloadVip = ViewBindings.findChildViewById(rootView, id);
      if (downloadVip == null) {
        break missingId;
      }

      id = R.id.player_control_follow_layout;
      LinearLayout followLayout = ViewBindings.findChildViewById(rootView, id);
      if (followLayout == null) {
        break missingId;
      }

      id = R.id.player_control_follow_view;
      // findChildViewById returns whatever type the call site asks for. A view of another class
      // under this ID therefore fails with ClassCastException on assignment instead of taking the
      // missing-ID path; the same holds for headerAvatar.
      PlayerFollowView followView = ViewBindings.findChildViewById(rootView, id);
      if (followView == null) {
        break missingId;
      }

      id = R.id.player_control_fullscreen_vertical_mode;
      FrameLayout fullscreenVerticalMode = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenVerticalMode == null) {
        break missingId;
      }

      id = R.id.player_control_header_avatar;
      AvatarWithVView headerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (headerAvatar == null) {
        break missingId;
      }

      id = R.id.player_control_like;
      ImageView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.player_control_like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.player_control_next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.player_control_playback_navigation;
      ConstraintLayout playbackNavigation = ViewBindings.findChildViewById(rootView, id);
      if (playbackNavigation == null) {
        break missingId;
      }

      id = R.id.player_control_previous;
      ImageView previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.player_control_quality;
      TextView quality = ViewBindings.findChildViewById(rootView, id);
      if (quality == null) {
        break missingId;
      }

      id = R.id.player_control_scale;
      ImageView scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.player_control_screen_mode;
      ImageView screenMode = ViewBindings.findChildViewById(rootView, id);
      if (screenMode == null) {
        break missingId;
      }

      id = R.id.player_control_share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.player_control_share_count;
      TextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.player_control_speed;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.player_control_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all lookups have succeeded. rootView is cast again for the private root
      // field, giving the same object as rootFrame.
      return new PlayerLandscapeFullscreenControlHoverBinding((FrameLayout) rootView, bottomLayout,
          centerLayout, duration, lock, lockLayout, rootFrame, pause, play, position, progress,
          topLayout, unlock, back, borderLine, cast, collect, collectCount, download, downloadVip,
          followLayout, followView, fullscreenVerticalMode, headerAvatar, like, likeCount, next,
          playbackNavigation, previous, quality, scale, screenMode, share, shareCount, speed,
          title);
    }
    // Resolves the numeric ID to its full resource name, in package:type/entry form, so the
    // message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing lock view the message ends with the resource name of ns_player_control_lock.
    // The exception is a NullPointerException even though nothing was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
