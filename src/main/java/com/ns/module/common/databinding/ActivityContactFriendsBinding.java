/*
 * Wraps the contact-friends layout: the layout is either inflated here or handed over already
 * inflated, and then six required child views are looked up by id and kept as public fields next
 * to the FrameLayout root. Both inflate overloads end in bind, and bind is the only caller of the
 * private constructor, so each field is set exactly once. A layout that lacks any of the six ids,
 * or whose root is not a FrameLayout, fails inside bind instead of later when a field is read.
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

public final class ActivityContactFriendsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * None of the public view fields can hold null, because bind throws before construction whenever
   * a lookup fails.
   */
  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout stateLayout;

  private ActivityContactFriendsBinding(@NonNull FrameLayout rootView, @NonNull ImageView emptyIcon,
      @NonNull ConstraintLayout emptyLayout, @NonNull TextView emptyText,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull MagicRefreshLayout refreshLayout,
      @NonNull FrameLayout stateLayout) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the root gets no layout params from a container and
    // the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout root rather than the parent,
    // and the parent only supplies layout params. Attaching is done by hand below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout2.activity_contact_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactFriendsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the view that was not
    // found. For example, if emptyIcon is found but empty_layout is not, the thrown message ends
    // with the full resource name of empty_layout.
    missingId: {
      id = ResourceIds.id.emptyIcon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = ResourceIds.id.empty_layout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.id.recyclerView;
      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.id.refreshLayout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.state_layout;
      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here even when all six children exist.
      return new ActivityContactFriendsBinding((FrameLayout) rootView, emptyIcon, emptyLayout,
          emptyText, recyclerView, refreshLayout, stateLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
