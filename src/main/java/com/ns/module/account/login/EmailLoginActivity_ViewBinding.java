/*
 * Attaches EmailLoginActivity's email and password inputs and its login button to views found
 * under the common id set, and forwards debounced login taps to onLoginClick. unbind can run only
 * once: it clears those three fields, removes the button's listener and then calls the base
 * unbind; a second call throws IllegalStateException.
 */
package com.ns.module.account.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.base.BaseMagicActivity_ViewBinding;
import com.ns.module.common.CommonResource;

public class EmailLoginActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private EmailLoginActivity target;

  /**
   * Holds the login button so that unbind can remove its click listener after the activity's field
   * has been cleared.
   */
  private View viewLogin;

  @UiThread
  public EmailLoginActivity_ViewBinding(EmailLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    EmailLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailInput = null;
    target.passwordInput = null;
    target.loginButton = null;

    viewLogin.setOnClickListener(null);
    viewLogin = null;

    super.unbind();
  }
  @UiThread
  public EmailLoginActivity_ViewBinding(EmailLoginActivity target, View source) {
    super(target, source);
    this.target = target;

    // Ids come from CommonResource rather than the login-specific id set. A missing or wrongly
    // typed view throws during construction, before any listener is attached.
    target.emailInput = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.login_email, "field 'mEmail'", EditText.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.login_password, "field 'mPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, CommonResource.CommonIdResource.login, "field 'mLoginBtn' and method 'onLoginClick'");
    target.loginButton = Utils.castView(view, CommonResource.CommonIdResource.login, "field 'mLoginBtn'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick();
      }
    });
  }
}
