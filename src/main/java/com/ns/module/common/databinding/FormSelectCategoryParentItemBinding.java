/*
 * Wraps the category parent item: a FrameLayout root whose one TextView is kept as
 * categoryParentName, either inflated here or bound to an existing view.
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

public final class FormSelectCategoryParentItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView categoryParentName;

  private FormSelectCategoryParentItemBinding(@NonNull FrameLayout rootView,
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
  public static FormSelectCategoryParentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormSelectCategoryParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root by hand after inflation, so a null parent is only valid
    // together with false; the parent still provides layout params.
    View root = inflater.inflate(ResourceIds.Layout2.form_select_category_parent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormSelectCategoryParentItemBinding bind(@NonNull View rootView) {
    // Leaves the block when the view is missing; id then holds the missing view's id.
    int id;
    // A single lookup runs here, so any failure is reported under the category_parent_name id.
    missingId: {
      id = ResourceIds.Id.category_parent_name;
      TextView categoryParentName = ViewBindings.findChildViewById(rootView, id);
      if (categoryParentName == null) {
        break missingId;
      }

      // The cast holds only for a FrameLayout root; any other type throws ClassCastException.
      return new FormSelectCategoryParentItemBinding((FrameLayout) rootView, categoryParentName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of building a binding, so the public categoryParentName field is never null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
