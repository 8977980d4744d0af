/*
 * Gives typed access to R.layout.fragment_guide, whose root is a ConstraintLayout holding a skip
 * TextView and an ExoPlayer PlayerView. inflate builds the hierarchy unattached and hands its root
 * to bind. bind looks up guide_skip and then videoView, and throws naming the first one it cannot
 * find.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.bralalix.newstudios.R;

public final class FragmentGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView guideSkip;

  @NonNull
  public final PlayerView videoView;

  private FragmentGuideBinding(@NonNull ConstraintLayout rootView, @NonNull TextView guideSkip,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.guideSkip = guideSkip;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout itself; a non-null parent still contributes
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_guide, parent, false);
    // Only this branch dereferences parent, which must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guide_skip;
      TextView guideSkip = rootView.findViewById(id);
      if (guideSkip == null) {
        break missingId;
      }

      id = R.id.videoView;
      PlayerView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // Unlike the FrameLayout-rooted bindings, this one casts its root to ConstraintLayout,
      // matching getRoot.
      return new FragmentGuideBinding((ConstraintLayout) rootView, guideSkip, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
