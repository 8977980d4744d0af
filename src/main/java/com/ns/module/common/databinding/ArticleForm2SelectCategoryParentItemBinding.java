/*
 * Binds the category_parent_name TextView of the article_form2_select_category_parent_item layout,
 * whose root is a FrameLayout. inflate creates the tree, optionally adds it to a parent, and calls
 * bind. bind finds the single child, throws with its resource name if the child is absent, and
 * otherwise builds the object.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ArticleForm2SelectCategoryParentItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView categoryParentName;

  private ArticleForm2SelectCategoryParentItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView categoryParentName) {
    this.rootView = rootView;
    this.categoryParentName = categoryParentName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleForm2SelectCategoryParentItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the root detached, without layout parameters taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleForm2SelectCategoryParentItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true, addView runs on the parent, which
    // must then be non-null.
    View root = inflater.inflate(ResourceIds.Layout2.article_form2_select_category_parent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleForm2SelectCategoryParentItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    // Left only when category_parent_name is absent, with id holding that id for the exception
    // message.
    missingId: {
      id = ResourceIds.Id.category_parent_name;
      TextView categoryParentName = ViewBindings.findChildViewById(rootView, id);
      if (categoryParentName == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ArticleForm2SelectCategoryParentItemBinding((FrameLayout) rootView,
          categoryParentName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
