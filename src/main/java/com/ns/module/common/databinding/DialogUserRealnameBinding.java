/*
 * Binds the dialog_user_realname layout: a ConstraintLayout root with a button container and four
 * text views. Its child IDs reuse the user_privacy_ names from the privacy dialog binding, minus
 * the blur view, so both bindings expose the same field names for title, content, cancel and ok.
 * Every inflation path goes through bind, which checks all five children before the constructor
 * runs.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.R;

public final class DialogUserRealnameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout userPrivacyButtonContainer;

  @NonNull
  public final TextView userPrivacyCancel;

  @NonNull
  public final TextView userPrivacyContent;

  @NonNull
  public final TextView userPrivacyOk;

  @NonNull
  public final TextView userPrivacyTitle;

  private DialogUserRealnameBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout userPrivacyButtonContainer, @NonNull TextView userPrivacyCancel,
      @NonNull TextView userPrivacyContent, @NonNull TextView userPrivacyOk,
      @NonNull TextView userPrivacyTitle) {
    this.rootView = rootView;
    this.userPrivacyButtonContainer = userPrivacyButtonContainer;
    this.userPrivacyCancel = userPrivacyCancel;
    this.userPrivacyContent = userPrivacyContent;
    this.userPrivacyOk = userPrivacyOk;
    this.userPrivacyTitle = userPrivacyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so the root is inflated without layout params taken from
   * any container.
   */
  @NonNull
  public static DialogUserRealnameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When it is non-null, it is passed to
   * inflate so the root's layout attributes are resolved against it, even when the root is not
   * added.
   */
  @NonNull
  public static DialogUserRealnameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_user_realname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is container, cancel, content, ok, title. When several children are missing, only
   * the first in that order is reported.
   */
  @NonNull
  public static DialogUserRealnameBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.user_privacy_button_container;
      LinearLayout userPrivacyButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (userPrivacyButtonContainer == null) {
        break missingId;
      }

      id = R.id.user_privacy_cancel;
      TextView userPrivacyCancel = ViewBindings.findChildViewById(rootView, id);
      if (userPrivacyCancel == null) {
        break missingId;
      }

      id = R.id.user_privacy_content;
      TextView userPrivacyContent = ViewBindings.findChildViewById(rootView, id);
      if (userPrivacyContent == null) {
        break missingId;
      }

      id = R.id.user_privacy_ok;
      TextView userPrivacyOk = ViewBindings.findChildViewById(rootView, id);
      if (userPrivacyOk == null) {
        break missingId;
      }

      id = R.id.user_privacy_title;
      TextView userPrivacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (userPrivacyTitle == null) {
        break missingId;
      }

      return new DialogUserRealnameBinding((ConstraintLayout) rootView, userPrivacyButtonContainer,
          userPrivacyCancel, userPrivacyContent, userPrivacyOk, userPrivacyTitle);
    }
    // id names the child whose lookup failed. getResourceName turns it into readable text, such as
    // package:id/user_privacy_ok when the ok view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
