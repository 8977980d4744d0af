/*
 * Binds the category_child_name TextView of the article_form2_select_category_child_item layout,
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

public final class ArticleForm2SelectCategoryChildItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView categoryChildName;

  private ArticleForm2SelectCategoryChildItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView categoryChildName) {
    this.rootView = rootView;
    this.categoryChildName = categoryChildName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleForm2SelectCategoryChildItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the root detached, without layout parameters taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleForm2SelectCategoryChildItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true, addView runs on the parent, which
    // must then be non-null.
    View root = inflater.inflate(ResourceIds.Layout2.article_form2_select_category_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleForm2SelectCategoryChildItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    // Left only when category_child_name is absent, with id holding that id for the exception
    // message.
    missingId: {
      id = ResourceIds.Id.category_child_name;
      TextView categoryChildName = ViewBindings.findChildViewById(rootView, id);
      if (categoryChildName == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ArticleForm2SelectCategoryChildItemBinding((FrameLayout) rootView,
          categoryChildName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
