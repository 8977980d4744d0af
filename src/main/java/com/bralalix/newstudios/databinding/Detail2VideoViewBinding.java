/*
 * Binds an inflated R.layout.detail2_video_view tree to its FrameLayout root and one NSVideoView
 * found by ID. The inflate overloads feed the tree to bind, which throws if that view is missing.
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

public final class Detail2VideoViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NSVideoView videoView;

  private Detail2VideoViewBinding(@NonNull FrameLayout rootView, @NonNull NSVideoView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Detail2VideoViewBinding bind(@NonNull View view) {
    // Holds the ID being checked, so the error path can name it.
    int id;
    missingId: {
      id = R.id.videoView;
      NSVideoView videoView = ViewBindings.findChildViewById(view, id);
      if (videoView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new Detail2VideoViewBinding((FrameLayout) view, videoView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static Detail2VideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Detail2VideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root; it is attached below only if
    // requested.
    View root = inflater.inflate(R.layout.detail2_video_view, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
