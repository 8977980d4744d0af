/*
 * Gives typed access to a tab item layout whose ConstraintLayout root holds two TextViews. Either
 * inflate overload loads the layout and passes its root to bind. bind finds both views by ID,
 * count first, and builds the binding or throws naming the first ID not found.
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

import com.ns.module.common.ResourceIds;

public final class VideoDetailTabLayoutItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView videoDetailCount;

  @NonNull
  public final TextView videoDetailTitle;

  private VideoDetailTabLayoutItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView videoDetailCount, @NonNull TextView videoDetailTitle) {
    this.rootView = rootView;
    this.videoDetailCount = videoDetailCount;
    this.videoDetailTitle = videoDetailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailTabLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailTabLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attaching is handled below.
    View root = inflater.inflate(ResourceIds.Layout2.video_detail_tab_layout_item, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailTabLayoutItemBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block on the first one missing.
    int id;
    missingId: {
      // Searched only below the root, so this ID cannot be the root's own.
      id = ResourceIds.Id.video_detail_count;
      TextView videoDetailCount = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.video_detail_title;
      TextView videoDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, after both lookups
      // succeed.
      return new VideoDetailTabLayoutItemBinding((ConstraintLayout) rootView, videoDetailCount,
          videoDetailTitle);
    }
    // With both views absent, id is still the count ID, since the block is left at the first
    // failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
