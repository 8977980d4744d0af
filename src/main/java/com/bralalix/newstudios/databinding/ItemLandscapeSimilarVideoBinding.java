/*
 * Binds the three views of the item_landscape_similar_video layout to final fields on one object.
 * Both inflate overloads end in bind, which finds each view by id below the root. bind stops at
 * the first missing view with an exception naming it, and otherwise calls the private constructor.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemLandscapeSimilarVideoBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the layout's outer element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout landscapeSimilarVideoContainer;

  @NonNull
  public final ProgressBar landscapeSimilarVideoLoading;

  @NonNull
  public final TextView landscapeSimilarVideoTitle;

  private ItemLandscapeSimilarVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout landscapeSimilarVideoContainer,
      @NonNull ProgressBar landscapeSimilarVideoLoading,
      @NonNull TextView landscapeSimilarVideoTitle) {
    this.rootView = rootView;
    this.landscapeSimilarVideoContainer = landscapeSimilarVideoContainer;
    this.landscapeSimilarVideoLoading = landscapeSimilarVideoLoading;
    this.landscapeSimilarVideoTitle = landscapeSimilarVideoTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLandscapeSimilarVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent-specific layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLandscapeSimilarVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root itself, which bind needs; with attach true
    // LayoutInflater would return parent instead.
    View root = inflater.inflate(R.layout.item_landscape_similar_video, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLandscapeSimilarVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Three lookups in the order container, loading, title; if only the title were absent, id
    // would end as landscape_similar_video_title and that name goes into the message.
    missingId: {
      id = R.id.landscape_similar_video_container;
      FrameLayout landscapeSimilarVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (landscapeSimilarVideoContainer == null) {
        break missingId;
      }

      id = R.id.landscape_similar_video_loading;
      ProgressBar landscapeSimilarVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (landscapeSimilarVideoLoading == null) {
        break missingId;
      }

      id = R.id.landscape_similar_video_title;
      TextView landscapeSimilarVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (landscapeSimilarVideoTitle == null) {
        break missingId;
      }

      return new ItemLandscapeSimilarVideoBinding((FrameLayout) rootView,
          landscapeSimilarVideoContainer, landscapeSimilarVideoLoading, landscapeSimilarVideoTitle);
    }
    // Only reached by a break; getResourceName turns the numeric id into a package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
