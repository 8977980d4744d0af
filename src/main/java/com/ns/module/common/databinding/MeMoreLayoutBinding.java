/*
 * Binds a ConstraintLayout root to its two children, a TextView and a RecyclerView, the same way
 * as the other bindings here. inflate builds the tree and calls bind, and bind looks up each child
 * by id, throwing NullPointerException for the first one it cannot find.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class MeMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView meMore;

  /**
   * Holds the RecyclerView itself; no adapter or layout manager is set here, so the caller
   * supplies both.
   */
  @NonNull
  public final RecyclerView meMoreRecycleView;

  private MeMoreLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView meMore,
      @NonNull RecyclerView meMoreRecycleView) {
    this.root = rootView;
    this.meMore = meMore;
    this.meMoreRecycleView = meMoreRecycleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MeMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching is done below so that root stays the
    // inflated ConstraintLayout.
    View root = inflater.inflate(ResourceIds.Layout2.me_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeMoreLayoutBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = ResourceIds.Id.me_more;
      TextView meMore = ViewBindings.findChildViewById(rootView, id);
      if (meMore == null) {
        break missingId;
      }

      // Reached only when me_more was found; if both ids are missing, the error names me_more.
      id = ResourceIds.Id.me_more_recycle_view;
      RecyclerView meMoreRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (meMoreRecycleView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both children
      // were found.
      return new MeMoreLayoutBinding((ConstraintLayout) rootView, meMore, meMoreRecycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
