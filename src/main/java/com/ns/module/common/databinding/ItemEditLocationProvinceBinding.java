/*
 * Binds a province-row layout rooted at a ConstraintLayout and exposes its arrow image and its
 * text view. Both inflate overloads funnel into bind, which looks up the arrow first and the text
 * second and builds the binding only when both are present.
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

public final class ItemEditLocationProvinceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView text;

  private ItemEditLocationProvinceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView text) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditLocationProvinceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditLocationProvinceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so parent-derived layout params apply, then
    // attaches only when asked; passing true with a null parent throws at addView.
    View root = inflater.inflate(ResourceIds.Layout2.item_edit_location_province, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditLocationProvinceBinding bind(@NonNull View rootView) {
    int id;
    // Each missing lookup jumps to the throw below with id left on that view, so if the arrow
    // exists but the text does not, the message names the text view's id.
    missingId: {
      id = ResourceIds.Id.item_edit_location_province_arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_edit_location_province_tv;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemEditLocationProvinceBinding((ConstraintLayout) rootView, arrow, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
