/*
 * Connects LoginActivity's phone-login screen to its views: region labels, phone and
 * password-or-code inputs, and the send-code, mode-switch and login buttons. It also binds entry
 * points for QQ, WeChat, Weibo, email login, registration, the title's right-hand action and
 * region picking. Each tappable view gets a debounced listener that calls one activity method, and
 * a matching private field keeps that view so unbind can detach it. unbind runs once, nulling the
 * activity's nine view fields, then the ten listeners, then the base binding.
 */
package com.ns.module.account.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.base.BaseMagicActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  /**
   * Non-null while bound. unbind reads it, then nulls it before any other cleanup, so a repeated
   * unbind fails at the check instead of touching cleared views.
   */
  private LoginActivity target;

  /**
   * One field per clickable view. Five of them (region row, register, title right text, Weibo,
   * email) have no activity field, so these fields are their only references.
   */
  private View viewSendCode;

  private View viewSwitchLogin;

  private View viewLogin;

  private View viewLoginQQ;

  private View viewLoginWechat;

  private View viewRegionLayout;

  private View viewToRegister;

  private View viewTitleRightText;

  private View viewLoginWeibo;

  private View viewLoginEmail;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Roots every lookup at the decor view, so ids anywhere in the window, including the title
    // bar, can be found.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regionText = null;
    target.regionCode = null;
    target.passwordOrCodeInput = null;
    target.phoneInput = null;
    target.verificationCodeButton = null;
    target.switchLoginButton = null;
    target.loginButton = null;
    target.qqLoginView = null;
    target.wechatLoginView = null;

    // Every listener set in the constructor is removed here. A new clickable view needs both a
    // field and a line in this block, or it keeps a listener that captures the activity.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewSwitchLogin.setOnClickListener(null);
    viewSwitchLogin = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewLoginQQ.setOnClickListener(null);
    viewLoginQQ = null;
    viewLoginWechat.setOnClickListener(null);
    viewLoginWechat = null;
    viewRegionLayout.setOnClickListener(null);
    viewRegionLayout = null;
    viewToRegister.setOnClickListener(null);
    viewToRegister = null;
    viewTitleRightText.setOnClickListener(null);
    viewTitleRightText = null;
    viewLoginWeibo.setOnClickListener(null);
    viewLoginWeibo = null;
    viewLoginEmail.setOnClickListener(null);
    viewLoginEmail = null;

    super.unbind();
  }
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view is not the given
    // class. The quoted names appear only in that message.
    target.regionText = Utils.findRequiredViewAsType(source, LoginResource.LoginViewIds.region_text, "field 'mRegionText'", TextView.class);
    target.regionCode = Utils.findRequiredViewAsType(source, LoginResource.LoginViewIds.region_code, "field 'mRegionNumber'", TextView.class);
    target.passwordOrCodeInput = Utils.findRequiredViewAsType(source, LoginResource.LoginViewIds.login_password_or_code, "field 'mPasswordOrCode'", EditText.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, LoginResource.LoginViewIds.phone_editext, "field 'mPhoneNumber'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, LoginResource.LoginViewIds.get_verification_code, "field 'mLoginSendCodeBtn' and method 'onSendCodeClick'");
    target.verificationCodeButton = Utils.castView(view, LoginResource.LoginViewIds.get_verification_code, "field 'mLoginSendCodeBtn'", TextView.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Send-code taps call requestVerificationCode. The same view is also kept as
        // verificationCodeButton on the activity.
        target.requestVerificationCode();
      }
    });
    view = Utils.findRequiredView(source, LoginResource.LoginViewIds.switchLogin, "field 'mSwitchLoginTv' and method 'onSwitchClick'");
    target.switchLoginButton = Utils.castView(view, LoginResource.LoginViewIds.switchLogin, "field 'mSwitchLoginTv'", TextView.class);
    viewSwitchLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The switch-login text calls switchLoginMode. switchLoginButton holds the same view so
        // the activity can change it.
        target.switchLoginMode();
      }
    });
    view = Utils.findRequiredView(source, LoginResource.LoginViewIds.login, "field 'mLoginBtn' and method 'onLoginClick'");
    target.loginButton = Utils.castView(view, LoginResource.LoginViewIds.login, "field 'mLoginBtn'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitLogin();
      }
    });
    view = Utils.findRequiredView(source, LoginResource.LoginViewIds.login_qq, "field 'mLoginQQ' and method 'onQQLoginClick'");
    // The QQ and WeChat entries are stored as plain View with no cast, so any view class at those
    // ids is accepted.
    target.qqLoginView = view;
    viewLoginQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQqLoginClick();
      }
    });
    view = Utils.findRequiredView(source, LoginResource.LoginViewIds.login_wechat, "field 'mLoginWechat' and method 'onWechatLoginClick'");
    target.wechatLoginView = view;
    viewLoginWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWechatLoginClick();
      }
    });
    view = Utils.findRequiredView(source, LoginResource.LoginViewIds.region_layout, "method 'onRegionClick'");
    viewRegionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openRegionPicker();
      }
    });
    view = Utils.findRequiredView(source, LoginResource.LoginViewIds.to_register, "method 'onRegisterClick'");
    viewToRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openRegister();
      }
    });
    // The title bar's right-hand text opens phone verification. Its id must exist in the window or
    // construction throws.
    view = Utils.findRequiredView(source, LoginResource.LoginViewIds.title_right_text, "method 'onResetPwd'");
    viewTitleRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openVerifyPhone();
      }
    });
    view = Utils.findRequiredView(source, LoginResource.LoginViewIds.login_weibo, "method 'onWeiboLoginClick'");
    viewLoginWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeiboLoginClick();
      }
    });
    // The email entry only calls openEmailLogin. The email form's own fields are bound by
    // EmailLoginActivity_ViewBinding.
    view = Utils.findRequiredView(source, LoginResource.LoginViewIds.login_email, "method 'onEmailLoginClick'");
    viewLoginEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openEmailLogin();
      }
    });
  }
}
