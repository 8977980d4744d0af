/*
 * Binds the views of the fragment_home_follow_internal layout to typed fields. inflate builds the
 * view tree and hands its root to bind. bind looks up each required child by id and returns a
 * holder with every field filled, or throws with the first id it could not find. The root doubles
 * as the container field, so both fields refer to the same FrameLayout.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bralalix.newstudios.R;

public final class FragmentHomeFollowInternalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout homeRefreshViewContent;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout videoDetailShareLayout;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up argument
   * for null.
   */
  private FragmentHomeFollowInternalBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull FrameLayout homeRefreshViewContent,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull FrameLayout videoDetailShareLayout) {
    this.rootView = rootView;
    this.container = container;
    this.homeRefreshViewContent = homeRefreshViewContent;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.videoDetailShareLayout = videoDetailShareLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeFollowInternalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeFollowInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params for the root's attributes
    // without attaching it. Attaching happens next only if asked, and then parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_home_follow_internal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeFollowInternalBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up; on failure it names the missing view.
    int id;
    missingId: {
      // The root itself serves as container, so no lookup is done for it; a root that is not a
      // FrameLayout fails here with a ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      // Lookups run in field order, so when several views are missing only the first in this order
      // is reported.
      id = R.id.homeRefreshViewContent;
      FrameLayout homeRefreshViewContent = ViewBindings.findChildViewById(rootView, id);
      if (homeRefreshViewContent == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.video_detail_share_layout;
      FrameLayout videoDetailShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailShareLayout == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the same rootView is passed as both
      // root and container.
      return new FragmentHomeFollowInternalBinding((FrameLayout) rootView, container,
          homeRefreshViewContent, recyclerView, refreshLayout, videoDetailShareLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
