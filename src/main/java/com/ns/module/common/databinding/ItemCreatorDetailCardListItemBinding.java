/*
 * Binds the one recycler view in the creator detail card list item layout, by inflating that
 * layout or by wrapping an existing view. bind throws when the recycler is missing, so each
 * instance holds a ConstraintLayout root and its ForbidRecyclerView.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.ForbidRecyclerView;

public final class ItemCreatorDetailCardListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ForbidRecyclerView, though its id is the same one the card list binding reads as a
   * plain RecyclerView; each binding expects a view under that id in its own layout.
   */
  @NonNull
  public final ForbidRecyclerView recyclerView;

  private ItemCreatorDetailCardListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ForbidRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreatorDetailCardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatorDetailCardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching happens below and requires a non-null
    // parent.
    View root = inflater.inflate(ResourceIds.Layout2.item_creator_detail_card_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatorDetailCardListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.Id.item_creator_card_list_recyclerView;
      // The found view is cast to ForbidRecyclerView on assignment, so a plain RecyclerView under
      // this id would throw ClassCastException.
      ForbidRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast fails.
      return new ItemCreatorDetailCardListItemBinding((ConstraintLayout) rootView, recyclerView);
    }
    // Only reached after the failed lookup; id still holds the recycler id, resolved to its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
