/*
 * Binds the activity_report layout and exposes its FrameLayout root, a TextView and a RecyclerView
 * as final fields. inflate creates the tree and delegates to bind, which checks both children in
 * order and either builds the holder or throws with the first missing id.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.R;

public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView reportCommit;

  @NonNull
  public final RecyclerView reportRecyclerView;

  private ActivityReportBinding(@NonNull FrameLayout rootView, @NonNull TextView reportCommit,
      @NonNull RecyclerView reportRecyclerView) {
    this.rootView = rootView;
    this.reportCommit = reportCommit;
    this.reportRecyclerView = reportRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Example: a tree with report_commit but no report_recyclerView passes the first check and
    // breaks at the second with id set to R.id.report_recyclerView. The exception message then
    // names that resource.
    missingId: {
      id = R.id.report_commit;
      TextView reportCommit = ViewBindings.findChildViewById(rootView, id);
      if (reportCommit == null) {
        break missingId;
      }

      id = R.id.report_recyclerView;
      RecyclerView reportRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reportRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; a different root type throws
      // ClassCastException here even though both lookups succeeded.
      return new ActivityReportBinding((FrameLayout) rootView, reportCommit, reportRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
