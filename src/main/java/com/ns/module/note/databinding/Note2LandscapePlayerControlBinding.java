/*
 * Binds the landscape player control layout, exposing its FrameLayout root and thirteen child
 * views. These are the top, center, bottom and lock containers; the play, pause, lock, unlock and
 * back images; the position, duration and title texts; and a seek bar. The inflate overloads
 * create the tree and pass its root to bind, which looks the children up in a fixed order and
 * throws a NullPointerException naming the first absent id. rootView1 is the root itself, cast
 * rather than looked up, and is the same object getRoot returns.
 */
package com.ns.module.note.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.note.NoteResources;

public final class Note2LandscapePlayerControlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final FrameLayout centerLayout;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final FrameLayout lockLayout;

  /**
   * Same instance as rootView; unlike rootView it is public, so it can be reached without calling
   * getRoot.
   */
  @NonNull
  public final FrameLayout rootView1;

  @NonNull
  public final ImageView pause;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView position;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final ImageView unlock;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView title;

  private Note2LandscapePlayerControlBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull FrameLayout centerLayout,
      @NonNull TextView duration, @NonNull ImageView lock, @NonNull FrameLayout lockLayout,
      @NonNull FrameLayout rootView1, @NonNull ImageView pause, @NonNull ImageView play,
      @NonNull TextView position, @NonNull SeekBar progress, @NonNull LinearLayout topLayout,
      @NonNull ImageView unlock, @NonNull ImageView back, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.centerLayout = centerLayout;
    this.duration = duration;
    this.lock = lock;
    this.lockLayout = lockLayout;
    this.rootView1 = rootView1;
    this.pause = pause;
    this.play = play;
    this.position = position;
    this.progress = progress;
    this.topLayout = topLayout;
    this.unlock = unlock;
    this.back = back;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Note2LandscapePlayerControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not resolved and the view is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Note2LandscapePlayerControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is done below and fails
    // at addView if attachToParent is true while parent is null.
    View root = inflater.inflate(NoteResources.Layout2.note2_landscape_player_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Note2LandscapePlayerControlBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // Lookups follow the constructor's order: the ns_player_control_ ids come first, then
    // player_control_back and player_control_title. So if only title is absent, every other view
    // is found before the error names player_control_title.
    missingId: {
      id = NoteResources.Id.ns_player_control_bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = NoteResources.Id.ns_player_control_center_layout;
      FrameLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = NoteResources.Id.ns_player_control_duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = NoteResources.Id.ns_player_control_lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = NoteResources.Id.ns_player_control_lock_layout;
      FrameLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      // The cast sits between the lock_layout and pause lookups. A root that is not a FrameLayout
      // therefore throws ClassCastException before pause and the later ids are checked.
      FrameLayout rootView1 = (FrameLayout) rootView;

      id = NoteResources.Id.ns_player_control_pause;
      ImageView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      id = NoteResources.Id.ns_player_control_play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = NoteResources.Id.ns_player_control_position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = NoteResources.Id.ns_player_control_progress;
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = NoteResources.Id.ns_player_control_top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = NoteResources.Id.ns_player_control_unlock;
      ImageView unlock = ViewBindings.findChildViewById(rootView, id);
      if (unlock == null) {
        break missingId;
      }

      id = NoteResources.Id.player_control_back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = NoteResources.Id.player_control_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views. The second cast is on the same
      // object that was already cast for rootView1.
      return new Note2LandscapePlayerControlBinding((FrameLayout) rootView, bottomLayout,
          centerLayout, duration, lock, lockLayout, rootView1, pause, play, position, progress,
          topLayout, unlock, back, title);
    }
    // The message carries the resource name; for example, a layout lacking the unlock view yields
    // one ending in id/ns_player_control_unlock. getResourceName throws
    // Resources.NotFoundException if the id does not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
