/*
 * Binds the account cancellation dialog layout: a ConstraintLayout root with confirm, content and
 * title texts and a bottom divider from an included common layout. inflate creates the view tree
 * and passes it to bind, which finds each child in a fixed order and builds the binding only when
 * all four are present, otherwise throwing a NullPointerException that names the first missing id.
 */
package com.ns.module.account.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.account.login.LoginResources;
import com.ns.module.common.databinding.Grey7DividerBinding;

public final class DialogAccountCancellationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView contentText;

  /**
   * Nested binding for the included divider, so its inner views are reached through this field
   * rather than directly.
   */
  @NonNull
  public final Grey7DividerBinding bottomDivider;

  @NonNull
  public final TextView titleText;

  private DialogAccountCancellationBinding(@NonNull ConstraintLayout root,
      @NonNull TextView confirmText, @NonNull TextView contentText,
      @NonNull Grey7DividerBinding bottomDivider, @NonNull TextView titleText) {
    this.root = root;
    this.confirmText = confirmText;
    this.contentText = contentText;
    this.bottomDivider = bottomDivider;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogAccountCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done separately so bind gets the
    // inflated root either way.
    View root = inflater.inflate(LoginResources.layout.dialog_account_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountCancellationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order is confirm, content, bottom divider, title; with both content and title
    // missing, the message names content.
    missingId: {
      id = LoginResources.id.dialog_account_cancellation_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = LoginResources.id.dialog_account_cancellation_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = LoginResources.id.dialog_account_cancellation_content_divider_bottom;
      // Found as a plain View, the root of the included layout, and then wrapped by
      // Grey7DividerBinding.bind on the next step.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }
      Grey7DividerBinding binding_bottomDivider = Grey7DividerBinding.bind(bottomDivider);

      id = LoginResources.id.dialog_account_cancellation_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, matching the declared type returned by getRoot.
      return new DialogAccountCancellationBinding((ConstraintLayout) rootView, confirmText,
          contentText, binding_bottomDivider, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
