/*
 * Binds the shotlab feed layout: a FrameLayout root with a LoadMoreRecyclerView and a
 * MagicRefreshLayout, both required. inflate creates the tree from R.layout.fragment_shotlab_feed
 * and hands its root to bind, which finds the two children and builds the holder.
 */
package com.bralalix.newstudios.databinding;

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
import com.bralalix.newstudios.R;

public final class FragmentShotlabFeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadMoreRecyclerView feedRecycler;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  private FragmentShotlabFeedBinding(@NonNull FrameLayout rootView,
      @NonNull LoadMoreRecyclerView feedRecycler, @NonNull MagicRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.feedRecycler = feedRecycler;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShotlabFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShotlabFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching happens below, so the value passed to
    // bind is this layout's root and not parent.
    View root = inflater.inflate(R.layout.fragment_shotlab_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShotlabFeedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // feed_recycler is checked before refresh_layout, so when both are missing the exception names
    // feed_recycler.
    missingId: {
      id = R.id.feed_recycler;
      LoadMoreRecyclerView feedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (feedRecycler == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Both children are found by id anywhere under rootView, so either may be nested inside
      // other views; only the root itself is cast.
      return new FragmentShotlabFeedBinding((FrameLayout) rootView, feedRecycler, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
