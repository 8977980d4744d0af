/*
 * Binds the fragment_guide layout, a ConstraintLayout root holding a TextView with id guide_skip
 * and an ExoPlayer PlayerView with id videoView. inflate creates the tree, and bind finds both
 * children before constructing the instance or throws on the first one missing.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ns.module.common.ResourceIds;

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
    // The parent only supplies layout params, and attaching is done by the addView below. A null
    // parent with attachToParent true throws a NullPointerException there.
    View root = inflater.inflate(ResourceIds.Layout2.fragment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A missing guide_skip breaks out of this block before videoView is searched, so only the
    // first absent id reaches the exception message below.
    missingId: {
      id = ResourceIds.Id.guide_skip;
      TextView guideSkip = ViewBindings.findChildViewById(rootView, id);
      if (guideSkip == null) {
        break missingId;
      }

      id = ResourceIds.Id.videoView;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast, not looked up; a layout whose root is not a ConstraintLayout fails here
      // with a ClassCastException.
      return new FragmentGuideBinding((ConstraintLayout) rootView, guideSkip, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
