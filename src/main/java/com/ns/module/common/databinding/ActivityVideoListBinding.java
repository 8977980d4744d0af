/*
 * Holds typed references to the views of the activity_video_list layout, so callers need no
 * findViewById calls. An instance comes from inflate, which creates the layout and then delegates
 * to bind, or from bind called directly on a root that is already inflated. bind resolves eight
 * child views in a fixed order and builds the object only when all of them are present. Otherwise
 * it throws, naming the first id it could not find. Every reference is final and fixed at
 * construction.
 */
package com.ns.module.common.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ActivityVideoListBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. bind casts the root it is given to
   * FrameLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityListContainer;

  @NonNull
  public final RecyclerView cateFilterCollapseRecyclerView;

  @NonNull
  public final ImageView cateFilterExpandClose;

  @NonNull
  public final LinearLayout cateFilterExpandLayout;

  @NonNull
  public final RecyclerView cateFilterExpandRecyclerView;

  @NonNull
  public final ImageView cateFilterLabelExpand;

  @NonNull
  public final ConstraintLayout cateFilterLayout;

  @NonNull
  public final ImageView tempBlur;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found and is non-null.
   */
  private ActivityVideoListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityListContainer,
      @NonNull RecyclerView cateFilterCollapseRecyclerView,
      @NonNull ImageView cateFilterExpandClose, @NonNull LinearLayout cateFilterExpandLayout,
      @NonNull RecyclerView cateFilterExpandRecyclerView,
      @NonNull ImageView cateFilterLabelExpand, @NonNull ConstraintLayout cateFilterLayout,
      @NonNull ImageView tempBlur) {
    this.rootView = rootView;
    this.activityListContainer = activityListContainer;
    this.cateFilterCollapseRecyclerView = cateFilterCollapseRecyclerView;
    this.cateFilterExpandClose = cateFilterExpandClose;
    this.cateFilterExpandLayout = cateFilterExpandLayout;
    this.cateFilterExpandRecyclerView = cateFilterExpandRecyclerView;
    this.cateFilterLabelExpand = cateFilterLabelExpand;
    this.cateFilterLayout = cateFilterLayout;
    this.tempBlur = tempBlur;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against a container
   * and the root stays detached.
   */
  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is still passed so the inflater can build
    // layout parameters for the root, and attaching is done separately below. When attachToParent
    // is true the parent must not be null, because addView is called on it.
    View root = inflater.inflate(ResourceIds.Layout2.activity_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child throws only once the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityVideoListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id set to the id of the
    // absent view. Example: if activity_list_container and cate_filter_collapse_recyclerView are
    // found but cate_filter_expand_close is not, the block exits with id equal to
    // cate_filter_expand_close, and the five later lookups never run.
    missingId: {
      id = ResourceIds.Id.activity_list_container;
      // findChildViewById searches the views below rootView, so the root itself is never matched
      // by these ids.
      FrameLayout activityListContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityListContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.cate_filter_collapse_recyclerView;
      RecyclerView cateFilterCollapseRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cateFilterCollapseRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.Id.cate_filter_expand_close;
      ImageView cateFilterExpandClose = ViewBindings.findChildViewById(rootView, id);
      if (cateFilterExpandClose == null) {
        break missingId;
      }

      id = ResourceIds.Id.cate_filter_expand_layout;
      LinearLayout cateFilterExpandLayout = ViewBindings.findChildViewById(rootView, id);
      if (cateFilterExpandLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.cate_filter_expand_recyclerView;
      RecyclerView cateFilterExpandRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cateFilterExpandRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.Id.cate_filter_label_expand;
      ImageView cateFilterLabelExpand = ViewBindings.findChildViewById(rootView, id);
      if (cateFilterLabelExpand == null) {
        break missingId;
      }

      id = ResourceIds.Id.cate_filter_layout;
      ConstraintLayout cateFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (cateFilterLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.temp_blur;
      ImageView tempBlur = ViewBindings.findChildViewById(rootView, id);
      if (tempBlur == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast of the root happens last, after
      // every child has been confirmed.
      return new ActivityVideoListBinding((FrameLayout) rootView, activityListContainer,
          cateFilterCollapseRecyclerView, cateFilterExpandClose, cateFilterExpandLayout,
          cateFilterExpandRecyclerView, cateFilterLabelExpand, cateFilterLayout, tempBlur);
    }
    // getResourceName turns the numeric id into its resource name for the message. A
    // NullPointerException is thrown instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
