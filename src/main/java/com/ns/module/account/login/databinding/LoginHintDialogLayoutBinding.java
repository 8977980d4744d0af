/*
 * Holds typed references to the close image, the login text and the title text of the login hint
 * dialog layout, whose root is a ConstraintLayout. Callers either inflate the layout, which builds
 * the view tree and passes it to bind, or call bind on a tree that already exists. Bind resolves
 * every child before it constructs the object, so an instance exists only when all three views
 * were found.
 */
package com.ns.module.account.login.databinding;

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

import com.ns.module.account.login.LoginResources;

public final class LoginHintDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView titleView;

  private LoginHintDialogLayoutBinding(@NonNull ConstraintLayout root, @NonNull ImageView closeButton,
      @NonNull TextView loginButton, @NonNull TextView titleView) {
    this.root = root;
    this.closeButton = closeButton;
    this.loginButton = loginButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoginHintDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginHintDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false here. The parent only supplies layout parameters, and
    // attaching is done on its own below, so bind receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(LoginResources.Layout2.login_hint_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginHintDialogLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the ID that failed. For example, if close is found but login is not, the message names
    // login.
    missingId: {
      id = LoginResources.Id.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = LoginResources.Id.login;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = LoginResources.Id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LoginHintDialogLayoutBinding((ConstraintLayout) rootView, closeButton, loginButton,
          titleView);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
