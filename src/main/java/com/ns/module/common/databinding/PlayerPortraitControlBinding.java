/*
 * Gives typed, final references to every view in the portrait player control layout, built from
 * either a freshly inflated tree or an existing one. Both inflate overloads build the view tree
 * from the layout resource and pass its root to bind. bind looks each required child up by id in a
 * fixed order, so the first id that finds nothing ends the lookups. It then either calls the
 * private constructor with all the views or throws, naming that id. The root must be a
 * RelativeLayout, and it is stored twice: as the value getRoot returns and as controlLayout.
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
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.PlayerFollowView;

/**
 * Every field is final and set once in the private constructor, so an instance can only come from
 * bind or inflate and never changes which views it points to.
 */
public final class PlayerPortraitControlBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the RelativeLayout type instead of a
   * plain View.
   */
  @NonNull
  private final RelativeLayout rootLayout;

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
   * Unlike the other fields, this is not looked up by id: bind fills it with the root view itself,
   * so it is always the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout controlLayout;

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

  /**
   * Typed as plain View, so any view class carrying this id is accepted.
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
  public final ImageView comment;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final ImageView download;

  @NonNull
  public final ImageView downloadVip;

  @NonNull
  public final LinearLayout followLayout;

  /**
   * The lookup result is cast to this custom type where it is assigned, so a view with the right
   * id but another class fails with ClassCastException rather than the missing-view exception.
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

  /**
   * Many parameters share a type (a long run of ImageView and TextView), so the compiler cannot
   * catch two swapped arguments; the order here must match the call at the end of bind exactly.
   */
  private PlayerPortraitControlBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull ConstraintLayout centerLayout,
      @NonNull TextView duration, @NonNull ImageView lock, @NonNull FrameLayout lockLayout,
      @NonNull RelativeLayout controlLayout, @NonNull ImageView pause, @NonNull ImageView play,
      @NonNull TextView position, @NonNull SeekBar progress, @NonNull RelativeLayout topLayout,
      @NonNull ImageView unlock, @NonNull ImageView back, @NonNull View borderLine,
      @NonNull ImageView cast, @NonNull ImageView collect, @NonNull TextView collectCount,
      @NonNull ImageView comment, @NonNull TextView commentCount, @NonNull ImageView download,
      @NonNull ImageView downloadVip, @NonNull LinearLayout followLayout,
      @NonNull PlayerFollowView followView, @NonNull FrameLayout fullscreenVerticalMode,
      @NonNull AvatarWithVView headerAvatar, @NonNull ImageView like, @NonNull TextView likeCount,
      @NonNull ImageView next, @NonNull ConstraintLayout playbackNavigation,
      @NonNull ImageView previous, @NonNull TextView quality, @NonNull ImageView scale,
      @NonNull ImageView screenMode, @NonNull ImageView share, @NonNull TextView shareCount,
      @NonNull TextView speed, @NonNull TextView title) {
    // The root view is stored under a different field name than its parameter.
    this.rootLayout = rootView;
    this.bottomLayout = bottomLayout;
    this.centerLayout = centerLayout;
    this.duration = duration;
    this.lock = lock;
    this.lockLayout = lockLayout;
    this.controlLayout = controlLayout;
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
    this.comment = comment;
    this.commentCount = commentCount;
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PlayerPortraitControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent from which to build layout params, so the
    // root's layout_* attributes are dropped until a caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerPortraitControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater returns the parent rather than
    // the inflated view, and bind needs the layout's own root. The parent, when given, is still
    // used to build matching layout params.
    View root = inflater.inflate(ResourceIds.Layout2.player_portrait_control, parent, false);
    // Attaching is done by hand after inflation; passing true with a null parent throws
    // NullPointerException at the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the tree has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a RelativeLayout; it is cast at the controlLayout step and again when
   * the binding is built. Each remaining lookup happens only if all earlier ones returned a view.
   */
  @NonNull
  public static PlayerPortraitControlBinding bind(@NonNull View rootView) {
    // On the first missing child the label is left with that child's id in "id".
    int id;
    // The labeled block holds every lookup and the successful return; breaking out of it skips the
    // return and falls through to the throw below.
    missingId: {
      id = ResourceIds.Id.ns_player_control_bottom_layout;
      // ViewBindings.findChildViewById looks for a view with this id below rootView and returns
      // null when none is found; the result is typed by the variable it is assigned to.
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.ns_player_control_center_layout;
      ConstraintLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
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

      // If the root is not a RelativeLayout this cast throws ClassCastException, but only after
      // the first five lookups above have all succeeded.
      RelativeLayout controlLayout = (RelativeLayout) rootView;

      // id is reassigned before each lookup so that, after a break, it holds exactly the id that
      // was not found.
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
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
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
      // No cast to a narrower type is involved here, so only absence, not view class, can fail
      // this step.
      View borderLine = ViewBindings.findChildViewById(rootView, id);
      if (borderLine == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_cast;
      ImageView cast = ViewBindings.findChildViewById(rootView, id);
      if (cast == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_collect;
      ImageView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_collect_count;
      TextView collectCount = ViewBindings.findChildViewById(rootView, id);
      if (collectCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_comment;
      ImageView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_download_vip;
      ImageView downloadVip = ViewBindings.findChildViewById(rootView, id);
      if (downloadVip == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_follow_layout;
      LinearLayout followLayout = ViewBindings.findChildViewById(rootView, id);
      if (followLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_follow_view;
      // The result is cast to a custom view class; a different class under this id throws
      // ClassCastException here instead of breaking out.
      PlayerFollowView followView = ViewBindings.findChildViewById(rootView, id);
      if (followView == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_fullscreen_vertical_mode;
      FrameLayout fullscreenVerticalMode = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenVerticalMode == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_header_avatar;
      AvatarWithVView headerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (headerAvatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_like;
      ImageView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_playback_navigation;
      ConstraintLayout playbackNavigation = ViewBindings.findChildViewById(rootView, id);
      if (playbackNavigation == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_previous;
      ImageView previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_quality;
      TextView quality = ViewBindings.findChildViewById(rootView, id);
      if (quality == null) {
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

      id = ResourceIds.Id.player_control_share_count;
      TextView shareCount = ViewBindings.findChildViewById(rootView, id);
      if (shareCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_speed;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_control_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      // For example, if the layout lacks only the title view, every earlier lookup succeeds, id is
      // left as player_control_title, the break skips the return, and the exception message names
      // that id.
      if (title == null) {
        break missingId;
      }

      // rootView is cast again for the root field and passed a second time as controlLayout, so
      // both fields end up referring to the same object.
      return new PlayerPortraitControlBinding((RelativeLayout) rootView, bottomLayout,
          centerLayout, duration, lock, lockLayout, controlLayout, pause, play, position, progress,
          topLayout, unlock, back, borderLine, cast, collect, collectCount, comment, commentCount,
          download, downloadVip, followLayout, followView, fullscreenVerticalMode, headerAvatar,
          like, likeCount, next, playbackNavigation, previous, quality, scale, screenMode, share,
          shareCount, speed, title);
    }
    // Reached only after a break. getResourceName turns the numeric id into its full
    // "package:id/entry" form, so the message shows a readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers see a missing layout child as this exception type
    // rather than a null field later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
