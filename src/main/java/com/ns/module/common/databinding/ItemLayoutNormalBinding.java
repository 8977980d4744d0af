/*
 * Binds the item_layout_normal layout: a ConstraintLayout root with a required TextView child,
 * exposed as cityText. inflate creates the view, and bind fetches that child by id. If the child
 * is not there, bind raises a NullPointerException with the id's resource name.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemLayoutNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Comes from the id tv_city.
   */
  @NonNull
  public final TextView cityText;

  private ItemLayoutNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cityText) {
    this.rootView = rootView;
    this.cityText = cityText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.item_layout_normal, parent, false);
    if (attachToParent) {
      // Attached by hand after inflating, so that inflate still returns the item root; this needs
      // a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutNormalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.Id.tv_city;
      TextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      // Built only after the child is found, so cityText is never null in a returned holder.
      return new ItemLayoutNormalBinding((ConstraintLayout) rootView, cityText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
