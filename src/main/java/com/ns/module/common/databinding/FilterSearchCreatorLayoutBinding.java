/*
 * Gives typed access to the filter search creator layout: a LinearLayout root with ok and reset
 * TextViews and a ForbidRecyclerView. Either inflate overload builds the layout and passes it to
 * bind. bind looks up each child by id in a fixed order and either returns a binding holding all
 * three or throws.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.ForbidRecyclerView;

public final class FilterSearchCreatorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView okView;

  @NonNull
  public final ForbidRecyclerView recyclerView;

  @NonNull
  public final TextView resetView;

  private FilterSearchCreatorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView okView, @NonNull ForbidRecyclerView recyclerView,
      @NonNull TextView resetView) {
    this.rootView = rootView;
    this.okView = okView;
    this.recyclerView = recyclerView;
    this.resetView = resetView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterSearchCreatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterSearchCreatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attaching stays false, so the inflater can take layout params
    // from the parent; the view is added by hand only when attachToParent is set, which needs a
    // non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.filter_search_creator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterSearchCreatorLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the missing view's id.
    int id;
    // Lookups run in the order ok, recyclerView, reset; for example, if ok exists but recyclerView
    // does not, id keeps recyclerView's id and the error names that view.
    missingId: {
      id = ResourceIds.Id.ok;
      TextView okView = ViewBindings.findChildViewById(rootView, id);
      if (okView == null) {
        break missingId;
      }

      id = ResourceIds.Id.recyclerView;
      ForbidRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.Id.reset;
      TextView resetView = ViewBindings.findChildViewById(rootView, id);
      if (resetView == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FilterSearchCreatorLayoutBinding((LinearLayout) rootView, okView, recyclerView,
          resetView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name in the message tells which required view the inflated layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
