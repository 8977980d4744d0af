/*
 * Binds the views of the layout player_landscape_fullscreen_control, whose root is a FrameLayout,
 * to thirty typed public fields plus the private root. The inflate overloads build the view tree
 * and pass its root to bind. bind looks up twenty-nine ids under that root in a fixed order,
 * reuses the root itself as one more field, and builds the object only when every lookup has
 * succeeded. The first absent id stops the sequence and becomes a NullPointerException carrying
 * its resource name, so no field of a returned binding is null.
 */
package com.bralalix.newstudios.databinding;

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

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.AvatarWithVView;
import com.bralalix.newstudios.views.PlayerFollowView;

public final class PlayerLandscapeFullscreenControlBinding implements ViewBinding {
  /**
   * Private and typed as FrameLayout. It is the view bind received, cast, and is exposed only
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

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
   * Never looked up by id: bind sets it to the root view itself, so it is the same object getRoot
   * returns, only public.
   */
  @NonNull
  public final FrameLayout nsPlayerVideoControl;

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
   * Typed as plain View, so bind accepts any view class with this id and fails only when the
   * lookup returns null.
   */
  @NonNull
  public final View borderLine;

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
  public final AvatarWithVView headerAvatar;

  @NonNull
  public final ImageView like;

  @NonNull
  public final TextView likeCount;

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

  /**
   * Private so that bind is the only way to build a binding; every argument has passed bind's null
   * check before it arrives here.
   */
  private PlayerLandscapeFullscreenControlBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull ConstraintLayout centerLayout,
      @NonNull TextView duration, @NonNull ImageView lock, @NonNull FrameLayout lockLayout,
      @NonNull FrameLayout nsPlayerVideoControl, @NonNull ImageView pause, @NonNull ImageView play,
      @NonNull TextView position, @NonNull SeekBar progress, @NonNull ConstraintLayout topLayout,
      @NonNull ImageView unlock, @NonNull ImageView back, @NonNull View borderLine,
      @NonNull ImageView collect, @NonNull TextView collectCount, @NonNull ImageView download,
      @NonNull ImageView downloadVip, @NonNull LinearLayout followLayout,
      @NonNull PlayerFollowView followView, @NonNull AvatarWithVView headerAvatar,
      @NonNull ImageView like, @NonNull TextView likeCount, @NonNull TextView quality,
      @NonNull ImageView scale, @NonNull ImageView screenMode, @NonNull ImageView share,
      @NonNull TextView shareCount, @NonNull TextView speed, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.centerLayout = centerLayout;
    this.duration = duration;
    this.lock = lock;
    this.lockLayout = lockLayout;
    this.nsPlayerVideoControl = nsPlayerVideoControl;
    this.pause = pause;
    this.play = play;
    this.position = position;
    this.progress = progress;
    this.topLayout = topLayout;
    this.unlock = unlock;
    this.back = back;
    this.borderLine = borderLine;
    this.collect = collect;
    this.collectCount = collectCount;
    this.download = download;
    this.downloadVip = downloadVip;
    this.followLayout = followLayout;
    this.followView = followView;
    this.headerAvatar = headerAvatar;
    this.like = like;
    this.likeCount = likeCount;
    this.quality = quality;
    this.scale = scale;
    this.screenMode = screenMode;
    this.share = share;
    this.shareCount = shareCount;
    this.speed = speed;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLandscapeFullscreenControlBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false attaches nothing, and the root's layout parameters from the layout
    // file are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLandscapeFullscreenControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and attaches afterwards, because LayoutInflater.inflate returns the
    // parent instead of the layout's root when attaching, and bind must receive the FrameLayout
    // root.
    View root = inflater.inflate(R.layout.player_landscape_fullscreen_control, parent, false);
    // Calling with attachToParent true and a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup searches the root and all its descendants. The order of the lookups decides which
   * id is reported when several are absent: all ns_player_control_ ids are checked before the
   * player_control_ ids.
   */
  @NonNull
  public static PlayerLandscapeFullscreenControlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup so the error path can report it. For example, if both
      // pause and title are missing, the exception names pause, because its lookup runs first and
      // breaks out of the block.
      id = R.id.ns_player_control_bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.ns_player_control_center_layout;
      ConstraintLayout centerLayout = rootView.findViewById(id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.ns_player_control_duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.ns_player_control_lock;
      ImageView lock = rootView.findViewById(id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.ns_player_control_lock_layout;
      FrameLayout lockLayout = rootView.findViewById(id);
      if (lockLayout == null) {
        break missingId;
      }

      // A cast, not a lookup, and it comes after the first five lookups. A root that is not a
      // FrameLayout therefore still produces the missing-id exception if one of those five views
      // is absent, and a ClassCastException here otherwise.
      FrameLayout nsPlayerVideoControl = (FrameLayout) rootView;

      id = R.id.ns_player_control_pause;
      ImageView pause = rootView.findViewById(id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.ns_player_control_play;
      ImageView play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.ns_player_control_position;
      TextView position = rootView.findViewById(id);
      if (position == null) {
        break missingId;
      }

      id = R.id.ns_player_control_progress;
      SeekBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.ns_player_control_top_layout;
      ConstraintLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.ns_player_control_unlock;
      ImageView unlock = rootView.findViewById(id);
      if (unlock == null) {
        break missingId;
      }

      id = R.id.player_control_back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.player_control_border_line;
      View borderLine = rootView.findViewById(id);
      if (borderLine == null) {
        break missingId;
      }

      id = R.id.player_control_collect;
      ImageView collect = rootView.findViewById(id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.player_control_collect_count;
      TextView collectCount = rootView.findViewById(id);
      if (collectCount == null) {
        break missingId;
      }

      id = R.id.player_control_download;
      ImageView download = rootView.findViewById(id);
      if (download == null) {
        break missingId;
      }

      id = R.id.player_control_download_vip;
      ImageView downloadVip = rootView.findViewById(id);
      if (downloadVip == null) {
        break missingId;
      }

      id = R.id.player_control_follow_layout;
      LinearLayout followLayout = rootView.findViewById(id);
      if (followLayout == null) {
        break missingId;
      }

      id = R.id.player_control_follow_view;
      // findViewById returns its result as the type being assigned, so the view with this id must
      // be a PlayerFollowView or a subclass, or this assignment throws ClassCastException. The
      // same holds for headerAvatar and AvatarWithVView below.
      PlayerFollowView followView = rootView.findViewById(id);
      if (followView == null) {
        break missingId;
      }

      id = R.id.player_control_header_avatar;
      AvatarWithVView headerAvatar = rootView.findViewById(id);
      if (headerAvatar == null) {
        break missingId;
      }

      id = R.id.player_control_like;
      ImageView like = rootView.findViewById(id);
      if (like == null) {
        break missingId;
      }

      id = R.id.player_control_like_count;
      TextView likeCount = rootView.findViewById(id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.player_control_quality;
      TextView quality = rootView.findViewById(id);
      if (quality == null) {
        break missingId;
      }

      id = R.id.player_control_scale;
      ImageView scale = rootView.findViewById(id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.player_control_screen_mode;
      ImageView screenMode = rootView.findViewById(id);
      if (screenMode == null) {
        break missingId;
      }

      id = R.id.player_control_share;
      ImageView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.player_control_share_count;
      TextView shareCount = rootView.findViewById(id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.player_control_speed;
      TextView speed = rootView.findViewById(id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.player_control_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root was already cast to FrameLayout above, so this cast cannot fail at this point.
      // Its first argument and nsPlayerVideoControl are the same object.
      return new PlayerLandscapeFullscreenControlBinding((FrameLayout) rootView, bottomLayout,
          centerLayout, duration, lock, lockLayout, nsPlayerVideoControl, pause, play, position,
          progress, topLayout, unlock, back, borderLine, collect, collectCount, download,
          downloadVip, followLayout, followView, headerAvatar, like, likeCount, quality, scale,
          screenMode, share, shareCount, speed, title);
    }
    // Converts the failing integer id into its package:type/entry resource name for the message.
    // getResourceName throws Resources.NotFoundException for an id these resources do not contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
