/*
 * Binds the item_personal_info_ip_location layout, exposing an ImageView and two TextViews that
 * sit under a ConstraintLayout root. Both inflate overloads create the tree and delegate to bind.
 * bind looks the three children up in a fixed order and builds the holder only when all of them
 * are found. Any missing child ends in a NullPointerException naming that child's id.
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

public final class ItemPersonalInfoIpLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView explain;

  @NonNull
  public final TextView propertyKey;

  @NonNull
  public final TextView propertyValue;

  /**
   * Private: every instance comes from bind, which has already checked each argument for null.
   */
  private ItemPersonalInfoIpLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView explain, @NonNull TextView propertyKey, @NonNull TextView propertyValue) {
    this.rootView = rootView;
    this.explain = explain;
    this.propertyKey = propertyKey;
    this.propertyValue = propertyValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalInfoIpLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalInfoIpLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent provide layout parameters without attaching. The
    // manual addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout2.item_personal_info_ip_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalInfoIpLocationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // id lives outside the block so that, after any break, it names the lookup that failed.
    missingId: {
      // Lookups run explain, then key, then value, and only the first absent one is reported. For
      // example, if both key and value are missing, the message names
      // item_personal_info_property_key.
      id = ResourceIds.Id.item_personal_info_explain;
      // findChildViewById is generic, so a view of the wrong class under this id fails with
      // ClassCastException at this assignment, not with the missing-view message.
      ImageView explain = ViewBindings.findChildViewById(rootView, id);
      if (explain == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_personal_info_property_key;
      TextView propertyKey = ViewBindings.findChildViewById(rootView, id);
      if (propertyKey == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_personal_info_property_value;
      TextView propertyValue = ViewBindings.findChildViewById(rootView, id);
      if (propertyValue == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemPersonalInfoIpLocationBinding((ConstraintLayout) rootView, explain, propertyKey,
          propertyValue);
    }
    // getResourceName converts the unfound numeric id into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
