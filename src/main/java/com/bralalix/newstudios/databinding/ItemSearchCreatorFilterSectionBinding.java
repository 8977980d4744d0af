/*
 * Binds the item_search_creator_filter_section layout: a ConstraintLayout root holding a
 * RecyclerView with id filter_item_recycle_view. inflate inflates detached, optionally adds to
 * parent, then calls bind. bind resolves the RecyclerView or throws an exception naming its id, so
 * a returned binding always has both views.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemSearchCreatorFilterSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id in bind; a view of another type with this id would fail at the assignment there.
   */
  @NonNull
  public final RecyclerView filterItemRecycleView;

  private ItemSearchCreatorFilterSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView filterItemRecycleView) {
    this.rootView = rootView;
    this.filterItemRecycleView = filterItemRecycleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchCreatorFilterSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchCreatorFilterSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_creator_filter_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchCreatorFilterSectionBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and reaches the exception, with id set to
    // the lookup that failed.
    missingId: {
      id = R.id.filter_item_recycle_view;
      // Null means no view with this id exists under rootView.
      RecyclerView filterItemRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (filterItemRecycleView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; this happens only after
      // the child lookup succeeds.
      return new ItemSearchCreatorFilterSectionBinding((ConstraintLayout) rootView, filterItemRecycleView);
    }
    // getResourceName gives the package:type/name text, e.g. ending in
    // id/filter_item_recycle_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
