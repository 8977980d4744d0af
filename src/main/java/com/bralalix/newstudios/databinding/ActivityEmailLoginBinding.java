/*
 * Wraps the email login layout: a scroll container, an email field with its title, a password
 * field and a login control. inflate builds the tree from R.layout.activity_email_login and passes
 * the root to bind. bind looks up the five views by id in a fixed order and either returns one
 * immutable binding or throws for the first id it does not find.
 */
package com.bralalix.newstudios.databinding;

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

import com.bralalix.newstudios.R;

public final class ActivityEmailLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final EditText loginEmailEditText;

  @NonNull
  public final TextView loginEmailTitle;

  @NonNull
  public final EditText loginPasswordEditText;

  @NonNull
  public final ScrollView scrollContainer;

  /**
   * Private; bind is the only path in, so each field is known to be non-null once an instance
   * exists.
   */
  private ActivityEmailLoginBinding(@NonNull FrameLayout rootView, @NonNull TextView loginButton,
      @NonNull EditText loginEmailEditText, @NonNull TextView loginEmailTitle,
      @NonNull EditText loginPasswordEditText, @NonNull ScrollView scrollContainer) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.loginEmailEditText = loginEmailEditText;
    this.loginEmailTitle = loginEmailTitle;
    this.loginPasswordEditText = loginPasswordEditText;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching returns the layout root itself, which bind
    // requires; attachment, when requested, happens just below.
    View root = inflater.inflate(R.layout.activity_email_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run login, login_email, login_email_title, login_password, then scroll_container;
      // if two are absent, the one earlier in this order is reported.
      id = R.id.login;
      TextView loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_email;
      EditText loginEmailEditText = rootView.findViewById(id);
      if (loginEmailEditText == null) {
        break missingId;
      }

      id = R.id.login_email_title;
      TextView loginEmailTitle = rootView.findViewById(id);
      if (loginEmailTitle == null) {
        break missingId;
      }

      id = R.id.login_password;
      EditText loginPasswordEditText = rootView.findViewById(id);
      if (loginPasswordEditText == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = rootView.findViewById(id);
      if (scrollContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another type fails here with
      // ClassCastException.
      return new ActivityEmailLoginBinding((FrameLayout) rootView, loginButton, loginEmailEditText,
          loginEmailTitle, loginPasswordEditText, scrollContainer);
    }
    // getResourceName yields the full package:type/entry name of the failed id, so the message
    // shows exactly which layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
