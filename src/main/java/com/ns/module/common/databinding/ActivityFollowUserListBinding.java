/*
 * Binds the followed-user list layout: a refresh layout wrapping a load-more list, plus an
 * empty-state ConstraintLayout with its icon and text, under a FrameLayout root. Both inflate
 * overloads pass the inflated root to bind, and the private constructor is called only after all
 * five lookups succeed. Each field therefore points at a view that exists in the inflated tree,
 * and a layout missing any of these ids fails straight away with the missing id in the message.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ResourceIds;

public final class ActivityFollowUserListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set once from a confirmed lookup; it cannot be null.
   */
  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ImageView followUserEmptyIcon;

  @NonNull
  public final TextView followUserEmptyText;

  @NonNull
  public final MagicRefreshLayout followUserRefreshLayout;

  @NonNull
  public final LoadMoreRecyclerView followUserRefreshView;

  private ActivityFollowUserListBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout emptyLayout, @NonNull ImageView followUserEmptyIcon,
      @NonNull TextView followUserEmptyText, @NonNull MagicRefreshLayout followUserRefreshLayout,
      @NonNull LoadMoreRecyclerView followUserRefreshView) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.followUserEmptyIcon = followUserEmptyIcon;
    this.followUserEmptyText = followUserEmptyText;
    this.followUserRefreshLayout = followUserRefreshLayout;
    this.followUserRefreshView = followUserRefreshView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is left detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the layout root; the optional addView afterwards
    // requires a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.activity_follow_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowUserListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step writes its id before searching, so the first absent view in this order is the one
    // reported. If empty_layout is missing, even a present refresh layout and list are never
    // looked up.
    missingId: {
      id = ResourceIds.id.empty_layout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.followUserEmptyIcon;
      ImageView followUserEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (followUserEmptyIcon == null) {
        break missingId;
      }

      id = ResourceIds.id.followUserEmptyText;
      TextView followUserEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (followUserEmptyText == null) {
        break missingId;
      }

      id = ResourceIds.id.followUserRefreshLayout;
      MagicRefreshLayout followUserRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (followUserRefreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.followUserRefreshView;
      LoadMoreRecyclerView followUserRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (followUserRefreshView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, even after all five
      // children were found.
      return new ActivityFollowUserListBinding((FrameLayout) rootView, emptyLayout,
          followUserEmptyIcon, followUserEmptyText, followUserRefreshLayout, followUserRefreshView);
    }
    // Converts the failing id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
