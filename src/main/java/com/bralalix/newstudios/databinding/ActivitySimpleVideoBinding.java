/*
 * Inflates or wraps the activity_simple_video layout, with a FrameLayout root, and exposes its
 * video view and that view's container field as typed final fields. bind finds both by id, reports
 * the first missing one in a NullPointerException, and only then calls the private constructor,
 * which the inflate overloads reach through bind.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.R;

public final class ActivitySimpleVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NSVideoView videoView;

  @NonNull
  public final FrameLayout videoViewContainer;

  /**
   * Called only by bind once both views were found; it keeps the references without copying.
   */
  private ActivitySimpleVideoBinding(@NonNull FrameLayout rootView, @NonNull NSVideoView videoView,
      @NonNull FrameLayout videoViewContainer) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.videoViewContainer = videoViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so the root comes back for bind; with attachToParent true a null parent
   * fails at addView.
   */
  @NonNull
  public static ActivitySimpleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_simple_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // videoView is checked before videoViewContainer, so if both are missing the message names
    // videoView; a view of the wrong type throws ClassCastException instead.
    missingId: {
      id = R.id.videoView;
      NSVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
         break missingId;
      }

      id = R.id.videoViewContainer;
      FrameLayout videoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
         break missingId;
      }

      // The cast to FrameLayout runs last and throws ClassCastException if the root is another
      // type.
      return new ActivitySimpleVideoBinding((FrameLayout) rootView, videoView, videoViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
