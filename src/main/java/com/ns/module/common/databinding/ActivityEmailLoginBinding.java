/*
 * Binds the email-login layout: two EditTexts for email and password, two TextViews and a
 * ScrollView, all under a FrameLayout root. Both inflate methods hand their freshly inflated root
 * to bind, and bind builds the binding only after it has found all five views. A missing id ends
 * in a NullPointerException that names the resource.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ActivityEmailLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView login;

  @NonNull
  public final EditText loginEmail;

  @NonNull
  public final TextView loginEmailTitle;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final ScrollView scrollContainer;

  private ActivityEmailLoginBinding(@NonNull FrameLayout rootView, @NonNull TextView login,
      @NonNull EditText loginEmail, @NonNull TextView loginEmailTitle,
      @NonNull EditText loginPassword, @NonNull ScrollView scrollContainer) {
    this.rootView = rootView;
    this.login = login;
    this.loginEmail = loginEmail;
    this.loginEmailTitle = loginEmailTitle;
    this.loginPassword = loginPassword;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller owns placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself. Attaching is then done by hand,
    // which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(ResourceIds.Layout2.activity_email_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break from any step keeps the id of the view that failed. For example, if login and
    // login_email resolve but login_email_title does not, the message names login_email_title and
    // the password and scroll lookups are skipped.
    missingId: {
      id = ResourceIds.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = ResourceIds.id.login_email;
      EditText loginEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = ResourceIds.id.login_email_title;
      TextView loginEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailTitle == null) {
        break missingId;
      }

      id = ResourceIds.id.login_password;
      EditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = ResourceIds.id.scroll_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; it throws ClassCastException otherwise.
      return new ActivityEmailLoginBinding((FrameLayout) rootView, login, loginEmail,
          loginEmailTitle, loginPassword, scrollContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
