/*
 * Binds the item_relation_top_load_more layout: a FrameLayout root with a TextView under it with
 * id top_section_title. inflate builds the tree and calls bind, which resolves that child or
 * throws an exception naming it. A returned binding always holds both views.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemRelationTopLoadMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Assigned only in bind from the id top_section_title lookup, so it is non-null once
   * constructed.
   */
  @NonNull
  public final TextView topSectionTitle;

  private ItemRelationTopLoadMoreBinding(@NonNull FrameLayout rootView,
      @NonNull TextView topSectionTitle) {
    this.rootView = rootView;
    this.topSectionTitle = topSectionTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelationTopLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelationTopLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_relation_top_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelationTopLoadMoreBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id left on the failing resource; success returns from
    // inside the block.
    missingId: {
      id = R.id.top_section_title;
      // Null means no TextView with this id was found under rootView.
      TextView topSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (topSectionTitle == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a missing child is reported before a
      // wrong root type.
      return new ItemRelationTopLoadMoreBinding((FrameLayout) rootView, topSectionTitle);
    }
    // Builds a readable package:type/name string for the error, e.g. ending in
    // id/top_section_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
