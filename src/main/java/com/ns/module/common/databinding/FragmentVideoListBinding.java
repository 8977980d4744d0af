/*
 * Holds the views of the fragment_video_list layout: a FrameLayout root with a refresh layout and
 * a second FrameLayout child. The inflate overloads create the root and hand it to bind, which
 * requires both children. bind checks them in order, refresh layout first and then the state
 * FrameLayout, and throws a NullPointerException naming the first id it fails to find.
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

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ResourceIds;

public final class FragmentVideoListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootV;

  @NonNull
  public final MagicRefreshLayout cateFilterRefreshLayout;

  @NonNull
  public final FrameLayout stateLayout;

  private FragmentVideoListBinding(@NonNull FrameLayout rootV,
      @NonNull MagicRefreshLayout cateFilterRefreshLayout, @NonNull FrameLayout stateLayout) {
    this.rootV = rootV;
    this.cateFilterRefreshLayout = cateFilterRefreshLayout;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootV;
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the root is returned detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.fragment_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoListBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the error below.
    int id;
    // If both children are missing, only the refresh layout's id appears in the error, because the
    // block breaks at the first null.
    missingId: {
      id = ResourceIds.Id.cate_filter_refreshLayout;
      MagicRefreshLayout cateFilterRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (cateFilterRefreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.state_layout;
      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      return new FragmentVideoListBinding((FrameLayout) rootView, cateFilterRefreshLayout,
          stateLayout);
    }
    // Reached only through a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
