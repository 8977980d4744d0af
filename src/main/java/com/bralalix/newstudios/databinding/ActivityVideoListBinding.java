/*
 * Binds the video-list layout into a typed holder. Under a frame layout root it exposes a list
 * container, a filter area with a collapsed and an expanded recycler view, two image views named
 * for expanding and closing, and an image view named for a blur. inflate builds the tree and
 * passes its root to bind, which resolves eight children in order and reports the first missing
 * id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ActivityVideoListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityListContainer;

  /**
   * Resolved from cate_filter_collapse_recyclerView. The field names drop the cate_filter prefix
   * used by the ids of this view and the next five.
   */
  @NonNull
  public final RecyclerView collapseRecyclerView;

  @NonNull
  public final ImageView expandCloseImage;

  @NonNull
  public final LinearLayout expandLayout;

  @NonNull
  public final RecyclerView expandRecyclerView;

  @NonNull
  public final ImageView labelExpandImage;

  @NonNull
  public final ConstraintLayout filterLayout;

  /**
   * Found under temp_blur; the binding only holds the reference and sets no image on it.
   */
  @NonNull
  public final ImageView tempBlurImage;

  private ActivityVideoListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityListContainer, @NonNull RecyclerView collapseRecyclerView,
      @NonNull ImageView expandCloseImage, @NonNull LinearLayout expandLayout,
      @NonNull RecyclerView expandRecyclerView, @NonNull ImageView labelExpandImage,
      @NonNull ConstraintLayout filterLayout, @NonNull ImageView tempBlurImage) {
    this.rootView = rootView;
    this.activityListContainer = activityListContainer;
    this.collapseRecyclerView = collapseRecyclerView;
    this.expandCloseImage = expandCloseImage;
    this.expandLayout = expandLayout;
    this.expandRecyclerView = expandRecyclerView;
    this.labelExpandImage = labelExpandImage;
    this.filterLayout = filterLayout;
    this.tempBlurImage = tempBlurImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so bind receives the layout root rather than the parent.
    // With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      // id is updated before every lookup, so after a break it names the view that was missing. If
      // only temp_blur were absent, all seven earlier lookups succeed and that id is reported.
      id = R.id.activity_list_container;
      FrameLayout activityListContainer = rootView.findViewById(id);
      if (activityListContainer == null) {
        break missingId;
      }

      id = R.id.cate_filter_collapse_recyclerView;
      RecyclerView collapseRecyclerView = rootView.findViewById(id);
      if (collapseRecyclerView == null) {
        break missingId;
      }

      id = R.id.cate_filter_expand_close;
      ImageView expandCloseImage = rootView.findViewById(id);
      if (expandCloseImage == null) {
        break missingId;
      }

      id = R.id.cate_filter_expand_layout;
      LinearLayout expandLayout = rootView.findViewById(id);
      if (expandLayout == null) {
        break missingId;
      }

      id = R.id.cate_filter_expand_recyclerView;
      RecyclerView expandRecyclerView = rootView.findViewById(id);
      if (expandRecyclerView == null) {
        break missingId;
      }

      id = R.id.cate_filter_label_expand;
      ImageView labelExpandImage = rootView.findViewById(id);
      if (labelExpandImage == null) {
        break missingId;
      }

      // The filter area is typed as ConstraintLayout, so a different class declared under this id
      // fails the implicit cast on assignment with ClassCastException.
      id = R.id.cate_filter_layout;
      ConstraintLayout filterLayout = rootView.findViewById(id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.temp_blur;
      ImageView tempBlurImage = rootView.findViewById(id);
      if (tempBlurImage == null) {
        break missingId;
      }

      // Reached only after all eight children are found; the root cast requires a FrameLayout at
      // the top of the layout.
      return new ActivityVideoListBinding((FrameLayout) rootView, activityListContainer,
          collapseRecyclerView, expandCloseImage, expandLayout, expandRecyclerView, labelExpandImage,
          filterLayout, tempBlurImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
