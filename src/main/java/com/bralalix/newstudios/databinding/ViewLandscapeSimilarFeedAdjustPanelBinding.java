/*
 * Binds the adjust panel layout, a FrameLayout root holding one ProgressBar. inflate builds the
 * tree, optionally adds it to a parent and passes it to bind. bind requires the progress bar among
 * the root's descendants and otherwise throws, naming its id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ViewLandscapeSimilarFeedAdjustPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ProgressBar landscapeFeedAdjustProgress;

  private ViewLandscapeSimilarFeedAdjustPanelBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar landscapeFeedAdjustProgress) {
    this.root = rootView;
    this.landscapeFeedAdjustProgress = landscapeFeedAdjustProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewLandscapeSimilarFeedAdjustPanelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLandscapeSimilarFeedAdjustPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching, when asked, is done by addView below, so
    // the returned view is always the inflated root.
    View root = inflater.inflate(R.layout.view_landscape_similar_feed_adjust_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLandscapeSimilarFeedAdjustPanelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.landscape_feed_adjust_progress;
      ProgressBar landscapeFeedAdjustProgress = ViewBindings.findChildViewById(rootView, id);
      if (landscapeFeedAdjustProgress == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ViewLandscapeSimilarFeedAdjustPanelBinding((FrameLayout) rootView,
          landscapeFeedAdjustProgress);
    }
    // Reached only when the progress bar lookup returned null, so id still names
    // landscape_feed_adjust_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
