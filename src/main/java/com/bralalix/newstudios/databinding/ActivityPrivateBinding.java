/*
 * Binds the activity_private layout, exposing a ConstraintLayout root, an empty-state FrameLayout
 * and its TextView, a refresh layout, a load-more recycler view and a share FrameLayout. inflate
 * builds the tree and bind resolves the five views in order. bind then returns the binding, or
 * throws with the resource name of the first missing id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

public final class ActivityPrivateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  /**
   * Bound from video_detail_share_layout, the only id here without the private_ prefix, so that id
   * must exist in this layout as well.
   */
  @NonNull
  public final FrameLayout shareLayout;

  private ActivityPrivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout emptyLayout, @NonNull TextView emptyText,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull MagicRefreshLayout refreshLayout,
      @NonNull FrameLayout shareLayout) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.shareLayout = shareLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflated root itself comes back, which is what bind expects;
    // attaching, if requested, follows.
    View root = inflater.inflate(R.layout.activity_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the exception then names.
    int id;
    missingId: {
      // The order of these checks decides which id the error names when more than one is missing;
      // private_empty_layout is checked first.
      id = R.id.private_empty_layout;
      FrameLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.private_empty_tv;
      TextView emptyText = rootView.findViewById(id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.private_recyclerview;
      LoadMoreRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.private_refresh_layout;
      MagicRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.video_detail_share_layout;
      FrameLayout shareLayout = rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; another root class fails this cast.
      return new ActivityPrivateBinding((ConstraintLayout) rootView, emptyLayout, emptyText,
          recyclerView, refreshLayout, shareLayout);
    }
    // id still holds the last id tried, the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
