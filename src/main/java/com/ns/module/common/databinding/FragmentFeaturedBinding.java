/*
 * Binds the featured screen layout: a pull-to-refresh container, a load-more list and a tips text
 * view. inflate inflates the layout, attaches it only on request and calls bind. bind fetches the
 * three required children in order and returns the object only if all exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class FragmentFeaturedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Filled from the homeRefreshLayout id as a MagicRefreshLayout. The list below comes from
   * homeRefreshView.
   */
  @NonNull
  public final MagicRefreshLayout refreshLayout;

  /**
   * Typed as LoadMoreRecyclerView, so its extra methods are usable without a cast. The lookup
   * assigns it to that type without a runtime check here.
   */
  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final TextView videoTipsText;

  private FragmentFeaturedBinding(@NonNull FrameLayout rootLayout,
      @NonNull MagicRefreshLayout refreshLayout, @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull TextView videoTipsText) {
    this.rootLayout = rootLayout;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.videoTipsText = videoTipsText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout.fragment_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeaturedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The refresh layout is looked up first, so if several views are missing, its id is the one
      // reported.
      id = ResourceIds.Id.homeRefreshLayout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.homeRefreshView;
      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.Id.dorrono_video_tips;
      TextView videoTipsText = ViewBindings.findChildViewById(rootView, id);
      if (videoTipsText == null) {
        break missingId;
      }

      // Runs only once all three lookups succeed. A root that is not a FrameLayout throws a
      // ClassCastException from this cast.
      return new FragmentFeaturedBinding((FrameLayout) rootView, refreshLayout, recyclerView,
          videoTipsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
