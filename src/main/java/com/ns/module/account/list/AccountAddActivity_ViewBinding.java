/*
 * Binds AccountAddActivity's region labels, phone and SMS-code inputs and its two buttons to views
 * found by id. Taps on the send-code button, the login-id button and the region row go to the
 * activity's handlers through debounced click listeners. The two-argument constructor does all the
 * lookups, and the one-argument form searches the whole window. unbind can run only once: it
 * clears the activity's view fields, detaches each listener, then lets the base class unbind.
 */
package com.ns.module.account.list;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.account.login.LoginResource;
import com.ns.module.common.base.BaseMagicActivity_ViewBinding;

public class AccountAddActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  /**
   * Set in the constructor and nulled first in unbind. A null value marks the binding as already
   * cleared, so a second unbind throws IllegalStateException.
   */
  private AccountAddActivity target;

  /**
   * These view fields exist so unbind can detach the listeners. The region row has no field on the
   * activity, so viewRegionLayout is the only handle to it.
   */
  private View viewSendCode;

  private View viewLogin;

  private View viewRegionLayout;

  @UiThread
  public AccountAddActivity_ViewBinding(AccountAddActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole window,
    // including views the base binding handles.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    AccountAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regionTextView = null;
    target.regionCodeView = null;
    target.smsCodeInput = null;
    target.phoneInput = null;
    target.getCodeButton = null;
    target.loginButton = null;

    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegionLayout.setOnClickListener(null);
    viewRegionLayout = null;

    // Runs after this class's own cleanup, mirroring the constructor, where the base binding runs
    // first.
    super.unbind();
  }
  @UiThread
  public AccountAddActivity_ViewBinding(AccountAddActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each required lookup throws IllegalStateException when the id is missing or the view is not
    // of the given class. The quoted text is used only to name the field and method in that
    // message.
    target.regionTextView = Utils.findRequiredViewAsType(source, LoginResource.LoginViewIds.region_text, "field 'mRegionText'", TextView.class);
    target.regionCodeView = Utils.findRequiredViewAsType(source, LoginResource.LoginViewIds.region_code, "field 'mRegionNumber'", TextView.class);
    target.smsCodeInput = Utils.findRequiredViewAsType(source, LoginResource.LoginViewIds.login_password_or_code, "field 'mPasswordOrCode'", EditText.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, LoginResource.LoginViewIds.phone_editext, "field 'mPhoneNumber'", EditText.class);
    View view;
    // findRequiredView followed by castView lets one lookup serve both the activity's typed field
    // and the click listener.
    view = Utils.findRequiredView(source, LoginResource.LoginViewIds.get_verification_code, "field 'mLoginSendCodeBtn' and method 'onSendCodeClick'");
    target.getCodeButton = Utils.castView(view, LoginResource.LoginViewIds.get_verification_code, "field 'mLoginSendCodeBtn'", TextView.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, LoginResource.LoginViewIds.login, "field 'mLoginBtn' and method 'onLoginClick'");
    target.loginButton = Utils.castView(view, LoginResource.LoginViewIds.login, "field 'mLoginBtn'", TextView.class);
    viewLogin = view;
    // The button at the login id calls onVerifyRealNameClicked. Debouncing drops a second tap that
    // lands before the listener re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVerifyRealNameClicked();
      }
    });
    view = Utils.findRequiredView(source, LoginResource.LoginViewIds.region_layout, "method 'onRegionClick'");
    viewRegionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegionClicked();
      }
    });
  }
}
