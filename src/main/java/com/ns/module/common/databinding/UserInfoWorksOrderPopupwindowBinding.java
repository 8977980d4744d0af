/*
 * Gives typed access to an inflated popup layout whose ConstraintLayout root holds one
 * RecyclerView. Either inflate overload loads the layout and hands its root to bind. bind finds
 * the list by ID and builds the binding, or throws with that ID's resource name when the list is
 * absent.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class UserInfoWorksOrderPopupwindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView orderRecyclerView;

  private UserInfoWorksOrderPopupwindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView orderRecyclerView) {
    this.rootView = rootView;
    this.orderRecyclerView = orderRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoWorksOrderPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoWorksOrderPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view, so bind always receives the layout's own root.
    View root = inflater.inflate(ResourceIds.Layout2.user_info_works_order_popupwindow, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoWorksOrderPopupwindowBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block on the first one missing.
    int id;
    missingId: {
      id = ResourceIds.Id.order_recyclerView;
      RecyclerView orderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (orderRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new UserInfoWorksOrderPopupwindowBinding((ConstraintLayout) rootView, orderRecyclerView);
    }
    // id still holds the last ID tried, so the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
