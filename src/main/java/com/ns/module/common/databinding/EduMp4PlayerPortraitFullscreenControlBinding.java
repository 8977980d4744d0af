/*
 * Holds typed references to the views of the portrait fullscreen player-control layout, so callers
 * never search for them by id. Both inflate overloads load the layout and hand its top view to
 * bind, which looks up twenty-one child views by resource id in a fixed order and passes them,
 * with the root, to the private constructor. The first lookup that returns null stops the search,
 * and bind throws a NullPointerException that names that id. A returned binding therefore has
 * every field non-null. The top view is stored twice, as root and as rootContainer.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.AppResources;

/**
 * Immutable once built: every field is final and is set exactly once, from views that bind has
 * already checked for null.
 */
public final class EduMp4PlayerPortraitFullscreenControlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView baseCenter;

  @NonNull
  public final ImageView ivPlayNext;

  @NonNull
  public final ImageView ivPlayPrevious;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RelativeLayout centerLayout;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final FrameLayout lockLayout;

  /**
   * Same object as root, because bind casts the top view instead of searching for it;
   * findChildViewById only searches the root's descendants, so it could never return the root
   * itself.
   */
  @NonNull
  public final FrameLayout rootContainer;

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
   * Private, so the only way to get a binding is through bind, which passes only non-null views.
   */
  private EduMp4PlayerPortraitFullscreenControlBinding(@NonNull FrameLayout root,
      @NonNull TextView baseCenter, @NonNull ImageView ivPlayNext,
      @NonNull ImageView ivPlayPrevious, @NonNull LinearLayout bottomLayout,
      @NonNull RelativeLayout centerLayout, @NonNull TextView duration, @NonNull ImageView lock,
      @NonNull FrameLayout lockLayout, @NonNull FrameLayout rootContainer,
      @NonNull ImageView pause, @NonNull ImageView play, @NonNull TextView position,
      @NonNull SeekBar progress, @NonNull RelativeLayout topLayout, @NonNull ImageView unlock,
      @NonNull ImageView back, @NonNull View borderLine, @NonNull ImageView scale,
      @NonNull ImageView screenMode, @NonNull ImageView share, @NonNull TextView speed,
      @NonNull TextView title) {
    this.root = root;
    this.baseCenter = baseCenter;
    this.ivPlayNext = ivPlayNext;
    this.ivPlayPrevious = ivPlayPrevious;
    this.bottomLayout = bottomLayout;
    this.centerLayout = centerLayout;
    this.duration = duration;
    this.lock = lock;
    this.lockLayout = lockLayout;
    this.rootContainer = rootContainer;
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
    // Returns the inflated top-level FrameLayout, which is the view to add to a hierarchy or set
    // as content.
    return root;
  }

  @NonNull
  public static EduMp4PlayerPortraitFullscreenControlBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EduMp4PlayerPortraitFullscreenControlBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when the caller asked to attach. The parent is used
    // only to build layout params, and the call returns the layout's own top view rather than the
    // parent, which is the view bind needs. Attaching is done explicitly afterwards.
    View root = inflater.inflate(AppResources.Layout2.edu_mp4_player_portrait_fullscreen_control, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Can throw if the inflated layout lacks any required child view.
    return bind(root);
  }

  @NonNull
  public static EduMp4PlayerPortraitFullscreenControlBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    // Labeled block: any null lookup breaks out past the return, so only a complete set of views
    // reaches the constructor. Example: if iv_play_next is absent, id still holds iv_play_next
    // when the break jumps to the throw below, and the base_center view already found is
    // discarded.
    missingId: {
      id = AppResources.Id.base_center;
      TextView baseCenter = ViewBindings.findChildViewById(rootView, id);
      if (baseCenter == null) {
        break missingId;
      }

      id = AppResources.Id.iv_play_next;
      ImageView ivPlayNext = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayNext == null) {
        break missingId;
      }

      id = AppResources.Id.iv_play_previous;
      ImageView ivPlayPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPrevious == null) {
        break missingId;
      }

      id = AppResources.Id.ns_player_control_bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = AppResources.Id.ns_player_control_center_layout;
      RelativeLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = AppResources.Id.ns_player_control_duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = AppResources.Id.ns_player_control_lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = AppResources.Id.ns_player_control_lock_layout;
      FrameLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      // Cast rather than searched; a layout whose top view is not a FrameLayout fails here with a
      // ClassCastException, not with the missing-view message.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = AppResources.Id.ns_player_control_pause;
      ImageView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = AppResources.Id.ns_player_control_play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = AppResources.Id.ns_player_control_position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = AppResources.Id.ns_player_control_progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = AppResources.Id.ns_player_control_top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = AppResources.Id.ns_player_control_unlock;
      ImageView unlock = ViewBindings.findChildViewById(rootView, id);
      if (unlock == null) {
        break missingId;
      }

      id = AppResources.Id.player_control_back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = AppResources.Id.player_control_border_line;
      View borderLine = ViewBindings.findChildViewById(rootView, id);
      if (borderLine == null) {
        break missingId;
      }

      id = AppResources.Id.player_control_scale;
      ImageView scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
        break missingId;
      }

      id = AppResources.Id.player_control_screen_mode;
      ImageView screenMode = ViewBindings.findChildViewById(rootView, id);
      if (screenMode == null) {
        break missingId;
      }

      id = AppResources.Id.player_control_share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = AppResources.Id.player_control_speed;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = AppResources.Id.player_control_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameter list exactly. Many neighbours share
      // a type, such as the ImageViews, so a swap would still compile but would bind the wrong
      // views.
      return new EduMp4PlayerPortraitFullscreenControlBinding((FrameLayout) rootView, baseCenter,
          ivPlayNext, ivPlayPrevious, bottomLayout, centerLayout, duration, lock, lockLayout,
          rootContainer, pause, play, position, progress, topLayout, unlock, back, borderLine,
          scale, screenMode, share, speed, title);
    }
    // Reached only through a break. id still holds the id whose lookup failed, and it is turned
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
