/*
 * Binds the item_relation_top_recommend_section_divider layout: a FrameLayout root and a child
 * with id top_section_title held as a plain View. inflate builds the view and defers to bind,
 * which finds that child or throws with its resource name. Because the field type is View, the
 * child may be any widget.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemRelationTopRecommendSectionDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as View rather than TextView, so any kind of view with this id satisfies the lookup.
   */
  @NonNull
  public final View topSectionTitle;

  private ItemRelationTopRecommendSectionDividerBinding(@NonNull FrameLayout rootView,
      @NonNull View topSectionTitle) {
    this.rootView = rootView;
    this.topSectionTitle = topSectionTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelationTopRecommendSectionDividerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root's layout_ attributes are then not applied to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelationTopRecommendSectionDividerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_relation_top_recommend_section_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelationTopRecommendSectionDividerBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: the only way past it is a break, which leaves id on the resource that could
    // not be found.
    missingId: {
      id = R.id.top_section_title;
      // No cast to a widget type happens here, so only a missing id, not a wrong view type, makes
      // bind fail.
      View topSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (topSectionTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ItemRelationTopRecommendSectionDividerBinding((FrameLayout) rootView, topSectionTitle);
    }
    // getResourceName converts the numeric id to text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
