/*
 * Binds the landscape fullscreen player control layout to typed references. The layout is either
 * inflated here or handed in as an existing root view. bind() looks up 42 child views by resource
 * ID in a fixed order and stops at the first one that is missing. It then throws with that view's
 * resource name, so a binding object exists only when every lookup succeeded. Callers reach the
 * views through the public final fields, and through getRoot() for the top-level FrameLayout,
 * which is also exposed as rootViewAlias.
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

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.PlayerFollowView;

/** View binding for the landscape fullscreen player controls. */
public final class PlayerLandscapeFullscreenControlBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind() passes the same cast root object here and to rootViewAlias, so
   * the two fields always refer to one view.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up first in bind(), so a layout without this ID fails before any other view is checked.
   */
  @NonNull
  public final LinearLayout bottomLeftLikeCommentCollect;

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
   * Not found by ID like the other fields; it is the bound root itself, cast to FrameLayout, and
   * identical to the private rootView.
   */
  @NonNull
  public final FrameLayout rootViewAlias;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView position;

  /**
   * Declared as SeekBar, so the view under this ID must be a SeekBar or a subclass, or the
   * assignment in bind() fails with a ClassCastException.
   */
  @NonNull
  public final SeekBar progress;

  @NonNull
  public final FrameLayout topLayout;

  @NonNull
  public final ImageView unlock;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View borderLine;

  @NonNull
  public final ImageView brightness;

  @NonNull
  public final ImageView cast;

  @NonNull
  public final ImageView collect;

  @NonNull
  public final ConstraintLayout collectAction;

  @NonNull
  public final TextView collectCount;

  @NonNull
  public final ImageView comment;

  @NonNull
  public final ConstraintLayout commentAction;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final ImageView download;

  @NonNull
  public final ImageView downloadVip;

  @NonNull
  public final LinearLayout followLayout;

  /**
   * Typed as the project's own PlayerFollowView, so the layout must declare that class, or a
   * subclass of it, under this ID.
   */
  @NonNull
  public final PlayerFollowView followView;

  @NonNull
  public final FrameLayout fullscreenVerticalMode;

  @NonNull
  public final AvatarWithVView headerAvatar;

  @NonNull
  public final ImageView like;

  @NonNull
  public final ConstraintLayout likeAction;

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

  @NonNull
  public final ImageView volume;

  private PlayerLandscapeFullscreenControlBinding(@NonNull final FrameLayout rootView,
      @NonNull final LinearLayout bottomLeftLikeCommentCollect,
      @NonNull final LinearLayout bottomLayout, @NonNull final ConstraintLayout centerLayout,
      @NonNull final TextView duration, @NonNull final ImageView lock,
      @NonNull final FrameLayout lockLayout, @NonNull final FrameLayout rootViewAlias,
      @NonNull final ImageView pause, @NonNull final ImageView play,
      @NonNull final TextView position, @NonNull final SeekBar progress,
      @NonNull final FrameLayout topLayout, @NonNull final ImageView unlock,
      @NonNull final ImageView back, @NonNull final View borderLine,
      @NonNull final ImageView brightness, @NonNull final ImageView cast,
      @NonNull final ImageView collect, @NonNull final ConstraintLayout collectAction,
      @NonNull final TextView collectCount, @NonNull final ImageView comment,
      @NonNull final ConstraintLayout commentAction, @NonNull final TextView commentCount,
      @NonNull final ImageView download, @NonNull final ImageView downloadVip,
      @NonNull final LinearLayout followLayout, @NonNull final PlayerFollowView followView,
      @NonNull final FrameLayout fullscreenVerticalMode,
      @NonNull final AvatarWithVView headerAvatar, @NonNull final ImageView like,
      @NonNull final ConstraintLayout likeAction, @NonNull final TextView likeCount,
      @NonNull final ImageView next, @NonNull final ConstraintLayout playbackNavigation,
      @NonNull final ImageView previous, @NonNull final TextView quality,
      @NonNull final ImageView scale, @NonNull final ImageView screenMode,
      @NonNull final ImageView share, @NonNull final TextView shareCount,
      @NonNull final TextView speed, @NonNull final TextView title,
      @NonNull final ImageView volume) {
    this.rootView = rootView;
    this.bottomLeftLikeCommentCollect = bottomLeftLikeCommentCollect;
    this.bottomLayout = bottomLayout;
    this.centerLayout = centerLayout;
    this.duration = duration;
    this.lock = lock;
    this.lockLayout = lockLayout;
    this.rootViewAlias = rootViewAlias;
    this.pause = pause;
    this.play = play;
    this.position = position;
    this.progress = progress;
    this.topLayout = topLayout;
    this.unlock = unlock;
    this.back = back;
    this.borderLine = borderLine;
    this.brightness = brightness;
    this.cast = cast;
    this.collect = collect;
    this.collectAction = collectAction;
    this.collectCount = collectCount;
    this.comment = comment;
    this.commentAction = commentAction;
    this.commentCount = commentCount;
    this.download = download;
    this.downloadVip = downloadVip;
    this.followLayout = followLayout;
    this.followView = followView;
    this.fullscreenVerticalMode = fullscreenVerticalMode;
    this.headerAvatar = headerAvatar;
    this.like = like;
    this.likeAction = likeAction;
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
    this.volume = volume;
  }

  /**
   * Satisfies the ViewBinding contract with the narrower FrameLayout return type, so callers need
   * no cast to use FrameLayout APIs on the root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching. With a null parent, the inflater applies no
   * parent-derived layout parameters to the root, so the caller must size it when adding it
   * somewhere.
   */
  @NonNull
  public static PlayerLandscapeFullscreenControlBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced directly when
   * the root is added.
   */
  @NonNull
  public static PlayerLandscapeFullscreenControlBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passes false even when attaching is requested. With true, LayoutInflater.inflate would
    // return the parent instead of the layout root, and bind() would then cast and search the
    // wrong view.
    final View root = inflater.inflate(ResourceIds.Layout.player_landscape_fullscreen_control, parent, false);
    if (attachToParent) {
      // Adding manually after inflation keeps the root returned above as the layout's own root,
      // while the parent still supplied layout parameters during inflate.
      parent.addView(root);
    }
    // Both inflate overloads end here, so inflated and externally supplied roots are validated the
    // same way.
    return bind(root);
  }

  /**
   * Works for any root that was inflated from this layout, for example one that was already
   * inflated elsewhere. The root must be a FrameLayout, and every listed ID must resolve to a view
   * of the declared type, or bind() throws.
   */
  @NonNull
  public static PlayerLandscapeFullscreenControlBinding bind(@NonNull final View rootView) {
    // id is reassigned just before each lookup, so at any break it still holds the ID of the view
    // that was not found.
    int id = ResourceIds.Id.bottom_left_like_comment_collect;
    // Labeled block used as a goto. A break skips the constructor call at the end and falls
    // through to the exception code after the block.
    missingId: {
      // findChildViewById is generic in its return type, so the cast to LinearLayout happens at
      // this assignment. A view of another type under this ID throws a ClassCastException instead
      // of taking the missing-view path.
      final LinearLayout bottomLeftLikeCommentCollect = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this ID exists under the root. Breaking here leaves id
      // set to bottom_left_like_comment_collect for the error message.
      if (bottomLeftLikeCommentCollect == null) {
        break missingId;
      }

      id = ResourceIds.Id.ns_player_control_bottom_layout;
      final LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.ns_player_control_center_layout;
      final ConstraintLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.ns_player_control_duration;
      final TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = ResourceIds.Id.ns_player_control_lock;
      final ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = ResourceIds.Id.ns_player_control_lock_layout;
      final FrameLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      // Placed between lookups but does not change id. If rootView is not a FrameLayout, the cast
      // throws a ClassCastException at this step, not the missing-view exception.
      final FrameLayout rootViewAlias = (FrameLayout) rootView;

      // Example: if the layout lacks the pause view, every earlier check passes, id becomes
      // ns_player_control_pause, and the break leads to a message naming that resource.
      id = ResourceIds.Id.ns_player_control_pause;
      final ImageView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = ResourceIds.Id.ns_player_control_play;
      final ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = ResourceIds.Id.ns_player_control_position;
      final TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = ResourceIds.Id.ns_player_control_progress;
      final SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ResourceIds.Id.ns_player_control_top_layout;
      final FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.ns_player_control_unlock;
      final ImageView unlock = ViewBindings.findChildViewById(rootView, id);
      if (unlock == null) {
        break missingId;
      }

      // From here on the IDs carry the player_control_ prefix instead of ns_player_control_. The
      // order of checks is what decides which missing view gets reported when several are absent.
      id = ResourceIds.Id.player_control_back;
      final ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_border_line;
      final View borderLine = ViewBindings.findChildViewById(rootView, id);
      if (borderLine == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_brightness;
      final ImageView brightness = ViewBindings.findChildViewById(rootView, id);
      if (brightness == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_cast;
      final ImageView cast = ViewBindings.findChildViewById(rootView, id);
      if (cast == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_collect;
      final ImageView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_collect_action;
      final ConstraintLayout collectAction = ViewBindings.findChildViewById(rootView, id);
      if (collectAction == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_collect_count;
      final TextView collectCount = ViewBindings.findChildViewById(rootView, id);
      if (collectCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_comment;
      final ImageView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_comment_action;
      final ConstraintLayout commentAction = ViewBindings.findChildViewById(rootView, id);
      if (commentAction == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_comment_count;
      final TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_download;
      final ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_download_vip;
      final ImageView downloadVip = ViewBindings.findChildViewById(rootView, id);
      if (downloadVip == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_follow_layout;
      final LinearLayout followLayout = ViewBindings.findChildViewById(rootView, id);
      if (followLayout == null) {
        break missingId;
      }

      // Like headerAvatar below, this is a custom view type. An ID that resolves to a plain
      // framework view fails at this assignment through the generic cast.
      id = ResourceIds.Id.player_control_follow_view;
      final PlayerFollowView followView = ViewBindings.findChildViewById(rootView, id);
      if (followView == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_fullscreen_vertical_mode;
      final FrameLayout fullscreenVerticalMode = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenVerticalMode == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_header_avatar;
      final AvatarWithVView headerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (headerAvatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_like;
      final ImageView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_like_action;
      final ConstraintLayout likeAction = ViewBindings.findChildViewById(rootView, id);
      if (likeAction == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_like_count;
      final TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_next;
      final ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_playback_navigation;
      final ConstraintLayout playbackNavigation = ViewBindings.findChildViewById(rootView, id);
      if (playbackNavigation == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_previous;
      final ImageView previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_quality;
      final TextView quality = ViewBindings.findChildViewById(rootView, id);
      if (quality == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_scale;
      final ImageView scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_screen_mode;
      final ImageView screenMode = ViewBindings.findChildViewById(rootView, id);
      if (screenMode == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_share;
      final ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_share_count;
      final TextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_speed;
      final TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_title;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Last lookup. Getting past this check means all 42 ID lookups found a view.
      id = ResourceIds.Id.player_control_volume;
      final ImageView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      // rootViewAlias appears twice in the arguments: first as the private root returned by
      // getRoot(), and again for the public rootViewAlias field.
      return new PlayerLandscapeFullscreenControlBinding(rootViewAlias, bottomLeftLikeCommentCollect, bottomLayout, centerLayout, duration, lock, lockLayout, rootViewAlias, pause, play, position, progress, topLayout, unlock, back, borderLine, brightness, cast, collect, collectAction, collectCount, comment, commentAction, commentCount, download, downloadVip, followLayout, followView, fullscreenVerticalMode, headerAvatar, like, likeAction, likeCount, next, playbackNavigation, previous, quality, scale, screenMode, share, shareCount, speed, title, volume);
    }
    // Reached only through a break. getResourceName turns the saved integer ID into its full
    // package:type/entry name, so the message names the layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, matching the @NonNull contract that the missing field
    // would otherwise have broken. Callers that catch a general RuntimeException will also catch
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
