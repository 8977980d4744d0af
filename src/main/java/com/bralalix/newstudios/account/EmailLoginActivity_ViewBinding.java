/*
 * Connects EmailLoginActivity's fields and its login click to views under a given root. The
 * one-argument constructor uses the window's decor view as that root. The other constructor looks
 * up each required view by id, casts it, and wires a debouncing click listener to onLoginClick.
 * unbind reverses all of this and may be called only once.
 */
package com.bralalix.newstudios.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.BaseMagicActivity_ViewBinding;

public class EmailLoginActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private EmailLoginActivity target;

  private View loginView;

  @UiThread
  public EmailLoginActivity_ViewBinding(EmailLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailLoginActivity_ViewBinding(final EmailLoginActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mEmail = Utils.findRequiredViewAsType(source, R.id.login_email, "field 'mEmail'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mPassword'", EditText.class);
    View view;
    // The login view is fetched once and serves both as the mLoginBtn field and as the click
    // source, so it is kept in loginView for unbind.
    view = Utils.findRequiredView(source, R.id.login, "field 'mLoginBtn' and method 'onLoginClick'");
    target.mLoginBtn = Utils.castView(view, R.id.login, "field 'mLoginBtn'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    EmailLoginActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mPassword = null;
    target.mLoginBtn = null;

    loginView.setOnClickListener(null);
    loginView = null;

    super.unbind();
  }
}
