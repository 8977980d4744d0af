/*
 * Gives typed access to the two views of the message-notice layout: a MagicRefreshLayout and a
 * LoadMoreRecyclerView. inflate builds the tree from ResourceIds.Layout2.activity_msg_notice and
 * hands it to bind. bind can also be called on a tree that already exists, and it either resolves
 * both children or throws before any holder is built.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ResourceIds;

/**
 * The constructor is private, so instances come only from bind and every field in a returned
 * holder is non-null.
 */
public final class ActivityMsgNoticeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  private ActivityMsgNoticeBinding(@NonNull FrameLayout root,
      @NonNull MagicRefreshLayout refreshLayout, @NonNull LoadMoreRecyclerView recyclerView) {
    this.root = root;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMsgNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout parameters only, because attachment is passed as
    // false here. Attaching happens separately below, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.activity_msg_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgNoticeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the id of the first missing one is reported.
    int id;
    missingId: {
      id = ResourceIds.Id.msgNoticeRefreshLayout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.msgNoticeRefreshView;
      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout; any other root type fails
      // here with ClassCastException.
      return new ActivityMsgNoticeBinding((FrameLayout) rootView, refreshLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
