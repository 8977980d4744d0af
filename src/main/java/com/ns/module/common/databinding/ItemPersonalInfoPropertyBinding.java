/*
 * Binds the item_personal_info_property layout: an arrow ImageView plus key and value TextViews
 * under a ConstraintLayout root. inflate builds the view tree and hands it to bind. bind resolves
 * the three children one after another and fails on the first one it cannot find. A holder is
 * therefore returned only when all three lookups succeed.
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

public final class ItemPersonalInfoPropertyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView propertyKey;

  @NonNull
  public final TextView propertyValue;

  private ItemPersonalInfoPropertyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView propertyKey, @NonNull TextView propertyValue) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.propertyKey = propertyKey;
    this.propertyValue = propertyValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalInfoPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalInfoPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. Attaching is a separate addView, which throws
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(ResourceIds.Layout2.item_personal_info_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalInfoPropertyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Declaring id before the block keeps the failing id in scope once a break leaves it.
    missingId: {
      // Checked in the order arrow, key, value. If the arrow and the value are both missing, only
      // item_personal_info_property_arrow appears in the message.
      id = ResourceIds.Id.item_personal_info_property_arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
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

      // A non-ConstraintLayout root makes this cast throw ClassCastException.
      return new ItemPersonalInfoPropertyBinding((ConstraintLayout) rootView, arrow, propertyKey,
          propertyValue);
    }
    // The failing numeric id is turned into its resource name so the exception says which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
