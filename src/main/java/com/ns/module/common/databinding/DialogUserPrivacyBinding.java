/*
 * Binds the dialog_user_privacy layout to typed fields: a ConstraintLayout root, a blur view, a
 * button container, and four text views for title, content, cancel and ok. Both inflate overloads
 * end in bind. bind looks up every child by ID and calls the private constructor only after all
 * six are found, so a built instance holds all of them. Every field is final and set once, so an
 * instance stays tied to the one view tree it was bound from.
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

public final class DialogUserPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View userPrivacyButtonBlur;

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

  private DialogUserPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull View userPrivacyButtonBlur, @NonNull LinearLayout userPrivacyButtonContainer,
      @NonNull TextView userPrivacyCancel, @NonNull TextView userPrivacyContent,
      @NonNull TextView userPrivacyOk, @NonNull TextView userPrivacyTitle) {
    this.rootView = rootView;
    this.userPrivacyButtonBlur = userPrivacyButtonBlur;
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
   * Inflates with no parent and no attaching, so the root's layout_ attributes from the XML are
   * not turned into layout params.
   */
  @NonNull
  public static DialogUserPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false and then added by hand. The parent
   * still supplies layout params for the root, and this method alone decides whether to attach.
   * Passing true with a null parent fails at addView with a NullPointerException.
   */
  @NonNull
  public static DialogUserPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_user_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout root of this layout. Any other type fails the cast at
   * the constructor call with a ClassCastException, and that happens only after all six lookups
   * succeed.
   */
  @NonNull
  public static DialogUserPrivacyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.user_privacy_button_blur;
      View userPrivacyButtonBlur = ViewBindings.findChildViewById(rootView, id);
      if (userPrivacyButtonBlur == null) {
        break missingId;
      }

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

      return new DialogUserPrivacyBinding((ConstraintLayout) rootView, userPrivacyButtonBlur,
          userPrivacyButtonContainer, userPrivacyCancel, userPrivacyContent, userPrivacyOk,
          userPrivacyTitle);
    }
    // Reached only by a break, so id still holds the first ID that was missing in lookup order.
    // For example, if user_privacy_content is absent, the blur, container and cancel lookups pass,
    // and the message names user_privacy_content in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
