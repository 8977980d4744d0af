/*
 * Maps the report layout to a FrameLayout root, a TextView and a RecyclerView. Inflation feeds
 * bind, which looks both children up by id and returns a binding only if each is found; otherwise
 * it throws a NullPointerException naming the absent id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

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
    // Inflates without a parent, so nothing is attached and the root has no container layout
    // params yet.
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
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // report_commit is checked first, so if both views are missing the message names
    // report_commit, not report_recyclerView.
    missingId: {
      id = R.id.report_commit;
      TextView reportCommit = rootView.findViewById(id);
      if (reportCommit == null) {
        break missingId;
      }

      id = R.id.report_recyclerView;
      RecyclerView reportRecyclerView = rootView.findViewById(id);
      if (reportRecyclerView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a different root type throws ClassCastException.
      return new ActivityReportBinding((FrameLayout) rootView, reportCommit, reportRecyclerView);
    }
    // getResourceName gives the id's full package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
