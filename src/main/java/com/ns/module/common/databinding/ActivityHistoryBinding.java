/*
 * Binds the history screen layout: a FrameLayout root holding a refreshable load-more list, an
 * empty-state layout with its text, and a search bar with a total title. inflate reads the layout
 * and hands the root to bind. bind resolves six child views in a fixed order and stops at the
 * first one that is absent. The object it returns keeps every view final and non-null, so callers
 * can use its fields without null checks for as long as they hold it.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ResourceIds;

public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout historyEmptyLayout;

  @NonNull
  public final TextView historyEmptyTv;

  @NonNull
  public final LoadMoreRecyclerView historyRecyclerView;

  @NonNull
  public final MagicRefreshLayout historyRefreshLayout;

  @NonNull
  public final FrameLayout searchBar;

  @NonNull
  public final TextView searchTotalTitleView;

  private ActivityHistoryBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout historyEmptyLayout, @NonNull TextView historyEmptyTv,
      @NonNull LoadMoreRecyclerView historyRecyclerView,
      @NonNull MagicRefreshLayout historyRefreshLayout, @NonNull FrameLayout searchBar,
      @NonNull TextView searchTotalTitleView) {
    this.root = root;
    this.historyEmptyLayout = historyEmptyLayout;
    this.historyEmptyTv = historyEmptyTv;
    this.historyRecyclerView = historyRecyclerView;
    this.historyRefreshLayout = historyRefreshLayout;
    this.searchBar = searchBar;
    this.searchTotalTitleView = searchTotalTitleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. attachToRoot
    // is false so that the call returns the inflated view itself, which bind needs, and attaching
    // is done separately below. With attachToParent true the parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(ResourceIds.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so when a check breaks out of this block, the code
    // after it reports exactly the view that failed. For example, if history_recyclerview is
    // absent, id still holds that ID and the message names it, while the later IDs are never
    // tried.
    missingId: {
      id = ResourceIds.id.history_empty_layout;
      FrameLayout historyEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyEmptyLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.history_empty_tv;
      TextView historyEmptyTv = ViewBindings.findChildViewById(rootView, id);
      if (historyEmptyTv == null) {
        break missingId;
      }

      id = ResourceIds.id.history_recyclerview;
      LoadMoreRecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.id.history_refresh_layout;
      MagicRefreshLayout historyRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyRefreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.search_bar;
      FrameLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = ResourceIds.id.search_total_title_view;
      TextView searchTotalTitleView = ViewBindings.findChildViewById(rootView, id);
      if (searchTotalTitleView == null) {
        break missingId;
      }

      return new ActivityHistoryBinding((FrameLayout) rootView, historyEmptyLayout, historyEmptyTv,
          historyRecyclerView, historyRefreshLayout, searchBar, searchTotalTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
