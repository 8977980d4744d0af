/*
 * Binds the views of the player_portrait_control layout into one holder of typed, final
 * references. The inflate overloads inflate that layout detached, attach it to the parent only if
 * asked, then hand it to bind. bind looks up each required child by ID in a fixed order and builds
 * the holder only when every lookup has found a view. At the first lookup that comes back null it
 * stops and throws NullPointerException naming that ID. The root view must itself be a
 * RelativeLayout, and it is stored twice: as the private root that getRoot returns and as the
 * public rootLayout.
 */
package com.bralalix.newstudios.databinding;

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

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.AvatarWithVView;
import com.bralalix.newstudios.views.PlayerFollowView;

/**
 * Instances come only from bind, since the constructor is private. Every field is final and set
 * once, so a binding keeps pointing at the views it found even if the hierarchy is rebuilt later.
 */
public final class PlayerPortraitControlBinding implements ViewBinding {
  /**
   * This is the same object as rootLayout. getRoot returns it with the narrower RelativeLayout
   * type that the ViewBinding contract allows.
   */
  @NonNull
  private final RelativeLayout root;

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
   * This field is not found by ID. bind casts the root view itself into it, so rootLayout and root
   * always refer to the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView position;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final ImageView unlock;

  @NonNull
  public final ImageView back;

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
   * Stores the references without checking them, because bind returns before construction whenever
   * a lookup fails. Many parameters share a type (ImageView, TextView), so swapping two arguments
   * would still compile; the argument order in bind must match this list exactly.
   */
  private PlayerPortraitControlBinding(@NonNull RelativeLayout root,
      @NonNull LinearLayout bottomLayout, @NonNull ConstraintLayout centerLayout,
      @NonNull TextView duration, @NonNull ImageView lock, @NonNull FrameLayout lockLayout,
      @NonNull RelativeLayout rootLayout, @NonNull ImageView pause, @NonNull ImageView play,
      @NonNull TextView position, @NonNull SeekBar progress, @NonNull RelativeLayout topLayout,
      @NonNull ImageView unlock, @NonNull ImageView back, @NonNull View borderLine,
      @NonNull ImageView collect, @NonNull TextView collectCount, @NonNull ImageView download,
      @NonNull ImageView downloadVip, @NonNull LinearLayout followLayout,
      @NonNull PlayerFollowView followView, @NonNull AvatarWithVView headerAvatar,
      @NonNull ImageView like, @NonNull TextView likeCount, @NonNull TextView quality,
      @NonNull ImageView scale, @NonNull ImageView screenMode, @NonNull ImageView share,
      @NonNull TextView shareCount, @NonNull TextView speed, @NonNull TextView title) {
    this.root = root;
    this.bottomLayout = bottomLayout;
    this.centerLayout = centerLayout;
    this.duration = duration;
    this.lock = lock;
    this.lockLayout = lockLayout;
    this.rootLayout = rootLayout;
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
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attachment, so the root's XML layout params are not resolved
   * against any container.
   */
  @NonNull
  public static PlayerPortraitControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static PlayerPortraitControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only to build layout params, and the call
    // returns the layout's own root rather than the parent. Attaching is then done explicitly
    // below.
    View root = inflater.inflate(R.layout.player_portrait_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already attached at this point if asked, so a missing-ID exception from bind
    // leaves the partly bound view inside parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these IDs, including one inflated elsewhere. The root
   * itself must be a RelativeLayout, or the cast inside throws ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public static PlayerPortraitControlBinding bind(@NonNull View rootView) {
    // When the labeled block below is left by break, id still holds the ID that was being looked
    // up, and the error message uses it.
    int id;
    // Every failed null check breaks out of this block to the throw at the end. The only normal
    // exit is the return inside it.
    missingId: {
      id = R.id.ns_player_control_bottom_layout;
      // findViewById searches rootView and all its descendants and returns the first match. A view
      // with this ID but of another class makes the cast throw ClassCastException.
      LinearLayout bottomLayout = (LinearLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.ns_player_control_center_layout;
      ConstraintLayout centerLayout = (ConstraintLayout) rootView.findViewById(id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.ns_player_control_duration;
      TextView duration = (TextView) rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.ns_player_control_lock;
      ImageView lock = (ImageView) rootView.findViewById(id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.ns_player_control_lock_layout;
      FrameLayout lockLayout = (FrameLayout) rootView.findViewById(id);
      if (lockLayout == null) {
        break missingId;
      }

      // The root is cast here without a lookup or a null check. A root of another type fails at
      // this point, after the first five lookups have already run.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.ns_player_control_pause;
      ImageView pause = (ImageView) rootView.findViewById(id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.ns_player_control_play;
      ImageView play = (ImageView) rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.ns_player_control_position;
      TextView position = (TextView) rootView.findViewById(id);
      if (position == null) {
        break missingId;
      }

      id = R.id.ns_player_control_progress;
      SeekBar progress = (SeekBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.ns_player_control_top_layout;
      RelativeLayout topLayout = (RelativeLayout) rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.ns_player_control_unlock;
      ImageView unlock = (ImageView) rootView.findViewById(id);
      if (unlock == null) {
        break missingId;
      }

      id = R.id.player_control_back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.player_control_border_line;
      // Kept as a plain View, so there is no cast and any widget type carrying this ID is
      // accepted.
      View borderLine = rootView.findViewById(id);
      if (borderLine == null) {
        break missingId;
      }

      id = R.id.player_control_collect;
      ImageView collect = (ImageView) rootView.findViewById(id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.player_control_collect_count;
      TextView collectCount = (TextView) rootView.findViewById(id);
      if (collectCount == null) {
        break missingId;
      }

      id = R.id.player_control_download;
      ImageView download = (ImageView) rootView.findViewById(id);
      if (download == null) {
        break missingId;
      }

      id = R.id.player_control_download_vip;
      ImageView downloadVip = (ImageView) rootView.findViewById(id);
      if (downloadVip == null) {
        break missingId;
      }

      id = R.id.player_control_follow_layout;
      LinearLayout followLayout = (LinearLayout) rootView.findViewById(id);
      if (followLayout == null) {
        break missingId;
      }

      id = R.id.player_control_follow_view;
      // Both project view types must be the inflated class or a superclass of it, or these casts
      // throw.
      PlayerFollowView followView = (PlayerFollowView) rootView.findViewById(id);
      if (followView == null) {
        break missingId;
      }

      id = R.id.player_control_header_avatar;
      AvatarWithVView headerAvatar = (AvatarWithVView) rootView.findViewById(id);
      if (headerAvatar == null) {
        break missingId;
      }

      id = R.id.player_control_like;
      ImageView like = (ImageView) rootView.findViewById(id);
      if (like == null) {
        break missingId;
      }

      id = R.id.player_control_like_count;
      TextView likeCount = (TextView) rootView.findViewById(id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.player_control_quality;
      TextView quality = (TextView) rootView.findViewById(id);
      if (quality == null) {
        break missingId;
      }

      id = R.id.player_control_scale;
      ImageView scale = (ImageView) rootView.findViewById(id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.player_control_screen_mode;
      ImageView screenMode = (ImageView) rootView.findViewById(id);
      if (screenMode == null) {
        break missingId;
      }

      id = R.id.player_control_share;
      ImageView share = (ImageView) rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.player_control_share_count;
      TextView shareCount = (TextView) rootView.findViewById(id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.player_control_speed;
      TextView speed = (TextView) rootView.findViewById(id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.player_control_title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView goes in twice, once cast as root and once as the already-cast rootLayout.
      return new PlayerPortraitControlBinding((RelativeLayout) rootView, bottomLayout, centerLayout,
          duration, lock, lockLayout, rootLayout, pause, play, position, progress, topLayout,
          unlock, back, borderLine, collect, collectCount, download, downloadVip, followLayout,
          followView, headerAvatar, like, likeCount, quality, scale, screenMode, share, shareCount,
          speed, title);
    }
    // Reached only by break. For example, if both speed and title are absent, the message names
    // speed, because its check comes first. getResourceName returns the package:type/entry form of
    // the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
