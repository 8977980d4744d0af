/*
 * Binds the view tree inflated from item_video_detail_tag_list, holding its ConstraintLayout root,
 * a FlexLayout of tags and an arrow ImageView. Both inflate overloads build the tree and hand its
 * root to bind. bind finds both children by id, first the list and then the arrow, and it throws
 * naming the first missing id.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.R;
import com.ns.module.common.views.FlexLayout;

public final class ItemVideoDetailTagListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FlexLayout found by R.id.item_video_detail_tag_list beneath the root; bind never assigns the
   * root itself to this field.
   */
  @NonNull
  public final FlexLayout tagList;

  @NonNull
  public final ImageView tagListArrow;

  private ItemVideoDetailTagListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexLayout tagList, @NonNull ImageView tagListArrow) {
    this.rootView = rootView;
    this.tagList = tagList;
    this.tagListArrow = tagListArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailTagListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent is used for layout params only; attaching happens through the addView call
    // below.
    View root = inflater.inflate(R.layout.item_video_detail_tag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailTagListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_video_detail_tag_list;
      // The list is looked up before the arrow, so if both are absent the exception names the list
      // id.
      FlexLayout tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.item_video_detail_tag_list_arrow;
      ImageView tagListArrow = ViewBindings.findChildViewById(rootView, id);
      if (tagListArrow == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups succeed, so a root of another
      // type fails with ClassCastException.
      return new ItemVideoDetailTagListBinding((ConstraintLayout) rootView, tagList, tagListArrow);
    }
    // Reached only through a break, with id holding the failed lookup, which getResourceName turns
    // into package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
