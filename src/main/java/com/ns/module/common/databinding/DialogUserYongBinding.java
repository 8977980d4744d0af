/*
 * Binds the dialog_user_yong layout: a ConstraintLayout root holding a description text, an icon
 * image, a setting text, and an ok text inside a button container. Both inflate overloads delegate
 * to bind, which requires all five children before it builds the instance. getRoot returns the
 * same view that was passed to bind.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.R;

public final class DialogUserYongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView setting;

  @NonNull
  public final LinearLayout userPrivacyButtonContainer;

  @NonNull
  public final TextView userPrivacyOk;

  private DialogUserYongBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description,
      @NonNull ImageView icon, @NonNull TextView setting,
      @NonNull LinearLayout userPrivacyButtonContainer, @NonNull TextView userPrivacyOk) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.setting = setting;
    this.userPrivacyButtonContainer = userPrivacyButtonContainer;
    this.userPrivacyOk = userPrivacyOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserYongBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and no container layout params are
    // applied to the root.
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView after inflation rather than by the inflater. A true flag
   * therefore needs a non-null parent, or addView throws a NullPointerException.
   */
  @NonNull
  public static DialogUserYongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_user_yong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches inside the root's children, so the root's own ID is never matched.
   * Each found view is assigned to its declared type without a check, so a different widget class
   * under the same ID fails with a ClassCastException.
   */
  @NonNull
  public static DialogUserYongBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.setting;
      TextView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.user_privacy_button_container;
      LinearLayout userPrivacyButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (userPrivacyButtonContainer == null) {
        break missingId;
      }

      id = R.id.user_privacy_ok;
      TextView userPrivacyOk = ViewBindings.findChildViewById(rootView, id);
      if (userPrivacyOk == null) {
        break missingId;
      }

      return new DialogUserYongBinding((ConstraintLayout) rootView, description, icon, setting,
          userPrivacyButtonContainer, userPrivacyOk);
    }
    // The name comes from the last ID tried; for example, a missing setting view gives a message
    // ending in id/setting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
