/*
 * Binds the item_search_creator_filter_child layout: a ConstraintLayout root with a GridLayout
 * child_grid_layout and a TextView child_title beneath it. inflate creates the tree and passes it
 * to bind, which resolves the children in a fixed order and throws naming the first one it cannot
 * find. childLayout is the root itself, so it and getRoot refer to one object.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemSearchCreatorFilterChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GridLayout childGridLayout;

  /**
   * The same object as rootView, set in bind by casting the root instead of a child lookup.
   */
  @NonNull
  public final ConstraintLayout childLayout;

  @NonNull
  public final TextView childTitle;

  private ItemSearchCreatorFilterChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridLayout childGridLayout, @NonNull ConstraintLayout childLayout,
      @NonNull TextView childTitle) {
    this.rootView = rootView;
    this.childGridLayout = childGridLayout;
    this.childLayout = childLayout;
    this.childTitle = childTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchCreatorFilterChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchCreatorFilterChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_creator_filter_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchCreatorFilterChildBinding bind(@NonNull View rootView) {
    // Starts unset; each step assigns it before its lookup, so after a break it always names the
    // view that failed.
    int id;
    missingId: {
      // Looked up first: if both children are missing, the error names child_grid_layout, not
      // child_title.
      id = R.id.child_grid_layout;
      GridLayout childGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (childGridLayout == null) {
        break missingId;
      }

      // No lookup is needed for the root, so this step cannot break; it throws ClassCastException
      // if the root is not a ConstraintLayout.
      ConstraintLayout childLayout = (ConstraintLayout) rootView;

      id = R.id.child_title;
      // Null means no TextView with id child_title exists under rootView.
      TextView childTitle = ViewBindings.findChildViewById(rootView, id);
      if (childTitle == null) {
        break missingId;
      }

      // The root is passed twice: as rootView and again as childLayout.
      return new ItemSearchCreatorFilterChildBinding((ConstraintLayout) rootView, childGridLayout,
          childLayout, childTitle);
    }
    // getResourceName gives the package:type/name text, e.g. ending in id/child_grid_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
