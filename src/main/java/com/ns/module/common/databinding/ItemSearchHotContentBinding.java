/*
 * Binds the hot search content row: a ConstraintLayout root with two TextViews, a RelativeLayout,
 * a LinearLayout of tags and a nested ConstraintLayout. inflate creates the row and hands its root
 * to bind. bind looks up the five children in order and either returns the holder or throws an
 * exception naming the first id not found.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemSearchHotContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView number;

  @NonNull
  public final RelativeLayout numberView;

  @NonNull
  public final LinearLayout tagList;

  /**
   * A second ConstraintLayout found by id among the root's descendants, so it is a different view
   * from the one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView titleView;

  private ItemSearchHotContentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView number,
      @NonNull RelativeLayout numberView, @NonNull LinearLayout tagList,
      @NonNull ConstraintLayout titleLayout, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.number = number;
    this.numberView = numberView;
    this.tagList = tagList;
    this.titleLayout = titleLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHotContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHotContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching is done by addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.item_search_hot_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHotContentBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so the exception after the block can name it. For
    // example, a row lacking tag_list leaves id at that value.
    int id;
    missingId: {
      id = ResourceIds.Id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = ResourceIds.Id.number_view;
      RelativeLayout numberView = ViewBindings.findChildViewById(rootView, id);
      if (numberView == null) {
        break missingId;
      }

      id = ResourceIds.Id.tag_list;
      LinearLayout tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Only reached after all five lookups returned views; the cast requires the root to be a
      // ConstraintLayout.
      return new ItemSearchHotContentBinding((ConstraintLayout) rootView, number, numberView,
          tagList, titleLayout, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
