/*
 * Binds a row of a filter list, a ConstraintLayout root holding a selection-mark image and a
 * label. Both inflate overloads funnel into bind, which looks up the selection image first and the
 * label second, and builds the binding only when both exist. A missing child makes bind throw with
 * that child's resource name.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemFilterListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView selected;

  @NonNull
  public final TextView text;

  private ItemFilterListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView selected,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.selected = selected;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; the addView below attaches and
    // needs a non-null parent when the flag is true.
    View root = inflater.inflate(ResourceIds.Layout2.item_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterListBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks to the throw with id left on the view just tried; if the selection
    // image is found but the label is not, the message names the label's id.
    missingId: {
      id = ResourceIds.Id.item_filter_list_selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_filter_list_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemFilterListBinding((ConstraintLayout) rootView, selected, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
