/*
 * Wraps the category child item: a FrameLayout root whose one TextView is kept as
 * categoryChildName, either inflated here or bound to an existing view.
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

public final class FormSelectCategoryChildItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView categoryChildName;

  private FormSelectCategoryChildItemBinding(@NonNull FrameLayout rootView,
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
  public static FormSelectCategoryChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormSelectCategoryChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the root by hand after inflation, so a null parent is only valid
    // together with false; the parent still provides layout params.
    View root = inflater.inflate(ResourceIds.Layout2.form_select_category_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormSelectCategoryChildItemBinding bind(@NonNull View rootView) {
    // Leaves the block when the view is missing; id then holds the missing view's id.
    int id;
    // Only category_child_name is searched, so a failed lookup always yields that id for the
    // message below.
    missingId: {
      id = ResourceIds.Id.category_child_name;
      TextView categoryChildName = ViewBindings.findChildViewById(rootView, id);
      if (categoryChildName == null) {
        break missingId;
      }

      // The root view has to be a FrameLayout; otherwise the cast throws ClassCastException.
      return new FormSelectCategoryChildItemBinding((FrameLayout) rootView, categoryChildName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message carries the resource name of the absent view, which points to the layout
    // file's missing entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
