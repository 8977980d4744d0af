/*
 * Binds a layout whose ConstraintLayout root holds a single RecyclerView. Both inflate overloads
 * end in bind, which finds the list by id or throws with that id's name.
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

public final class ItemVideoDetailCreatorListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemVideoDetailCreatorListRecyclerView;

  /**
   * Private, so instances come only from bind after the list was found.
   */
  private ItemVideoDetailCreatorListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView itemVideoDetailCreatorListRecyclerView) {
    this.rootView = rootView;
    this.itemVideoDetailCreatorListRecyclerView = itemVideoDetailCreatorListRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailCreatorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailCreatorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // root without attaching it.
    View root = inflater.inflate(ResourceIds.Layout2.item_video_detail_creator_list, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailCreatorListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup here, so apart from the cast below, a missing list is the one way bind can
      // throw.
      id = ResourceIds.Id.item_video_detail_creator_list_recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ItemVideoDetailCreatorListBinding((ConstraintLayout) rootView, recyclerView);
    }
    // Resolves the id into its resource name so the thrown message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
