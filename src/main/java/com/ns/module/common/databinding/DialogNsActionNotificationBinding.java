/*
 * Binds the dialog_ns_action_notification layout, giving typed access to its ConstraintLayout
 * root, a confirm text view, close and cover images, and a description text. inflate builds the
 * tree and hands it to bind, which resolves all four ids in order and throws on the first one
 * missing.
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

public final class DialogNsActionNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * confirmButton is read from the id btnConfirm, whose name differs from the field's, so search
   * for btnConfirm when editing the layout.
   */
  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView description;

  private DialogNsActionNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmButton, @NonNull ImageView close, @NonNull ImageView cover,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.close = close;
    this.cover = cover;
    this.description = description;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNsActionNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNsActionNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.dialog_ns_action_notification, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNsActionNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order btnConfirm, close, cover, description; the first null ends the
    // block, and the id it set is the one reported.
    missingId: {
      id = ResourceIds.Id.btnConfirm;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ResourceIds.Id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ResourceIds.Id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // All four views were found; the cast still requires the layout root to be a
      // ConstraintLayout.
      return new DialogNsActionNotificationBinding((ConstraintLayout) rootView, confirmButton,
          close, cover, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing NullPointerException means no binding with a missing view is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
