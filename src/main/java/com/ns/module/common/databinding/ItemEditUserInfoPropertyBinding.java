/*
 * Binds a user-info property row, a ConstraintLayout root holding a key label, an arrow image and
 * a value label. Both inflate overloads end in bind, which looks up key, arrow and value in that
 * order and builds the binding only when all three are present. If one is missing, it throws with
 * that view's resource name.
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

public final class ItemEditUserInfoPropertyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView key;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView value;

  private ItemEditUserInfoPropertyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView key, @NonNull ImageView arrow, @NonNull TextView value) {
    this.rootView = rootView;
    this.key = key;
    this.arrow = arrow;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditUserInfoPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditUserInfoPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only provides layout params; the addView below does the
    // attaching and fails when attachToParent is true but parent is null.
    View root = inflater.inflate(ResourceIds.Layout2.item_edit_user_info_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditUserInfoPropertyBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still on the view just tried; with key present and the
    // arrow missing, the message names the shared right-arrow id.
    missingId: {
      id = ResourceIds.Id.item_edit_user_info_property_key;
      TextView key = ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_edit_user_info_property_right_arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_edit_user_info_property_value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemEditUserInfoPropertyBinding((ConstraintLayout) rootView, key, arrow, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
