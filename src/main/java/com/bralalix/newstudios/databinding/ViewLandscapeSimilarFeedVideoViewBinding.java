/*
 * Wraps a layout whose root is itself the NSVideoView, so the binding holds just that root view
 * and looks up no children.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.R;

public final class ViewLandscapeSimilarFeedVideoViewBinding implements ViewBinding {
  @NonNull
  private final NSVideoView root;

  private ViewLandscapeSimilarFeedVideoViewBinding(@NonNull NSVideoView rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public NSVideoView getRoot() {
    return root;
  }

  @NonNull
  public static ViewLandscapeSimilarFeedVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLandscapeSimilarFeedVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so root is always the
    // inflated video view.
    View root = inflater.inflate(R.layout.view_landscape_similar_feed_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLandscapeSimilarFeedVideoViewBinding bind(@NonNull View rootView) {
    // A null rootView fails here with a NullPointerException carrying the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is made; the only requirement is that the root is an NSVideoView, or the
    // cast throws ClassCastException.
    return new ViewLandscapeSimilarFeedVideoViewBinding((NSVideoView) rootView);
  }
}
