/*
 * Binds the views of one account list row without data binding: a FrameLayout root with arrow,
 * current, name and phone children. The inflate overloads inflate the row without attaching it and
 * add it to the parent themselves when asked. This way bind always receives the row root. bind
 * looks up all four children by id and builds the binding only when every one is found. Otherwise
 * it throws with the resource name of the first missing view.
 */
package com.ns.module.account.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.account.login.LoginResources;

public final class ItemAccountListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView currentText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  private ItemAccountListBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrowImage,
      @NonNull TextView currentText, @NonNull TextView nameText, @NonNull TextView phoneText) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.currentText = currentText;
    this.nameText = nameText;
    this.phoneText = phoneText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but attaching is deferred so the returned view is the
    // row itself and not the parent.
    View root = inflater.inflate(LoginResources.Layout2.item_account_list, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountListBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing when the block is left early
    int id;
    // Each failed lookup leaves the labeled block with id still naming that view, so the lookup
    // order decides which id is reported.
    missingId: {
      id = LoginResources.Id.arrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = LoginResources.Id.current;
      TextView currentText = ViewBindings.findChildViewById(rootView, id);
      if (currentText == null) {
        break missingId;
      }

      id = LoginResources.Id.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = LoginResources.Id.phone;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemAccountListBinding((FrameLayout) rootView, arrowImage, currentText, nameText,
          phoneText);
    }
    // For example, if name is absent the message ends with the resource name of the name id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
