/*
 * Exposes the views of NoteResources.Layout2.view_note2_landscape_player under a FrameLayout root:
 * an NSVideoView plus a LinearLayout and a ProgressBar each for brightness and volume. inflate
 * creates the tree and bind resolves all five children by their landscape ids in a fixed order.
 * The binding is built only if every lookup succeeds; otherwise bind throws a NullPointerException
 * naming the first id not found.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.note.NoteResources;
import com.dorrono.libs.player2.view.NSVideoView;

public final class ViewNote2LandscapePlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout brightnessFeedback;

  @NonNull
  public final ProgressBar brightnessProgress;

  @NonNull
  public final NSVideoView videoView;

  @NonNull
  public final LinearLayout volumeFeedback;

  @NonNull
  public final ProgressBar volumeProgress;

  /**
   * Private constructor; bind is the only caller and passes five views it has already checked for
   * null.
   */
  private ViewNote2LandscapePlayerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout brightnessFeedback, @NonNull ProgressBar brightnessProgress,
      @NonNull NSVideoView videoView, @NonNull LinearLayout volumeFeedback,
      @NonNull ProgressBar volumeProgress) {
    this.rootView = rootView;
    this.brightnessFeedback = brightnessFeedback;
    this.brightnessProgress = brightnessProgress;
    this.videoView = videoView;
    this.volumeFeedback = volumeFeedback;
    this.volumeProgress = volumeProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNote2LandscapePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no parent layout params are applied and the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNote2LandscapePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is withheld from the inflater and applied through addView below, which needs
    // a non-null parent when it is true.
    View root = inflater.inflate(NoteResources.Layout2.view_note2_landscape_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNote2LandscapePlayerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order brightness feedback, brightness progress, video view, volume
      // feedback, volume progress; each one runs only if the one before it succeeded.
      id = NoteResources.Id.landscape_brightness_feedback;
      LinearLayout brightnessFeedback = ViewBindings.findChildViewById(rootView, id);
      if (brightnessFeedback == null) {
        break missingId;
      }

      id = NoteResources.Id.landscape_brightness_progress;
      ProgressBar brightnessProgress = ViewBindings.findChildViewById(rootView, id);
      if (brightnessProgress == null) {
        break missingId;
      }

      id = NoteResources.Id.landscape_video_view;
      NSVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = NoteResources.Id.landscape_volume_feedback;
      LinearLayout volumeFeedback = ViewBindings.findChildViewById(rootView, id);
      if (volumeFeedback == null) {
        break missingId;
      }

      id = NoteResources.Id.landscape_volume_progress;
      ProgressBar volumeProgress = ViewBindings.findChildViewById(rootView, id);
      if (volumeProgress == null) {
        break missingId;
      }

      // A root other than a FrameLayout makes this cast throw ClassCastException even though every
      // child was found.
      return new ViewNote2LandscapePlayerBinding((FrameLayout) rootView, brightnessFeedback,
          brightnessProgress, videoView, volumeFeedback, volumeProgress);
    }
    // If the video view is the first missing view, both brightness lookups have passed, id equals
    // landscape_video_view and neither volume lookup runs, so the message names
    // landscape_video_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
