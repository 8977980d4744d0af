/*
 * Binds the activity_msg_notice layout, exposing its FrameLayout root, a MagicRefreshLayout and a
 * LoadMoreRecyclerView from the refresh library. inflate produces the tree. bind looks up
 * msgNoticeRefreshLayout and then msgNoticeRefreshView, and constructs the binding only when both
 * exist.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

public final class ActivityMsgNoticeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Resolved from msgNoticeRefreshLayout, and recyclerView from msgNoticeRefreshView; the field
   * names do not match the ids, so searching the layout needs the mapping in bind.
   */
  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  private ActivityMsgNoticeBinding(@NonNull FrameLayout rootView,
      @NonNull MagicRefreshLayout refreshLayout, @NonNull LoadMoreRecyclerView recyclerView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_msg_notice, parent, false);
    // Adding the view here, rather than through inflate, lets the inflated root flow into bind
    // instead of the parent; parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgNoticeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the exception then names.
    int id;
    missingId: {
      id = R.id.msgNoticeRefreshLayout;
      MagicRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Each lookup searches the whole tree under rootView, so nesting depth does not matter, but
      // only the first view met with this id is bound.
      id = R.id.msgNoticeRefreshView;
      LoadMoreRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityMsgNoticeBinding((FrameLayout) rootView, refreshLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
