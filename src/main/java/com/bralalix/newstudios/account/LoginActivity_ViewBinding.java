/*
 * Connects LoginActivity to its layout. The constructor looks up each required view under a root,
 * stores the typed ones in the activity's fields and attaches debounced click listeners that call
 * the matching handler on the activity. Views that get listeners are also kept in this binding's
 * own fields so that unbind() can detach them. unbind() works only once: it nulls the activity's
 * fields, removes every listener and then lets the base binding release its part.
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

public class LoginActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private LoginActivity target;

  /**
   * These fields hold only the views that received a listener, and their sole use is letting
   * unbind() reset each listener to null.
   */
  private View sendCodeView;

  private View loginView;

  private View loginEmailView;

  private View loginWeiboView;

  private View loginQqView;

  private View regionLayoutView;

  private View titleRightTextView;

  private View loginWechatView;

  private View switchLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the decor view, so setContentView must already have run, or findRequiredView
    // throws at the first missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType finds and casts in one call; the quoted text names the field in the
    // error when the id is absent or the type differs.
    target.mRegionText = Utils.findRequiredViewAsType(source, R.id.region_text, "field 'mRegionText'", TextView.class);
    target.mRegionNumber = Utils.findRequiredViewAsType(source, R.id.region_code, "field 'mRegionNumber'", TextView.class);
    target.mPasswordOrCode = Utils.findRequiredViewAsType(source, R.id.login_password_or_code, "field 'mPasswordOrCode'", EditText.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_editext, "field 'mPhoneNumber'", EditText.class);
    View view;
    // A view that is both a field and a click target is fetched once untyped and cast-checked with
    // castView for the field, and the untyped reference is kept for unbind().
    view = Utils.findRequiredView(source, R.id.get_verification_code, "field 'mLoginSendCodeBtn' and method 'onSendCodeClick'");
    target.mLoginSendCodeBtn = Utils.castView(view, R.id.get_verification_code, "field 'mLoginSendCodeBtn'", TextView.class);
    sendCodeView = view;
    // The debouncing listener ignores further taps until it re-arms on the main thread, so a quick
    // double tap calls onSendCodeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.switchLogin, "field 'mSwitchLoginTv' and method 'onSwitchClick'");
    target.mSwitchLoginTv = Utils.castView(view, R.id.switchLogin, "field 'mSwitchLoginTv'", TextView.class);
    switchLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'mLoginBtn' and method 'onLoginClick'");
    target.mLoginBtn = Utils.castView(view, R.id.login, "field 'mLoginBtn'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "field 'mLoginQQ' and method 'onQQLoginClick'");
    // mLoginQQ and mLoginWechat are typed as View, so they are assigned without a cast.
    target.mLoginQQ = view;
    loginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQQLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wechat, "field 'mLoginWechat' and method 'onWechatLoginClick'");
    target.mLoginWechat = view;
    loginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWechatLoginClick();
      }
    });
    // From here on the views get only a listener, because LoginActivity has no field for them.
    view = Utils.findRequiredView(source, R.id.region_layout, "method 'onRegionClick'");
    regionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_text, "method 'onRegisterClick'");
    titleRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weibo, "method 'onWeiboLoginClick'");
    loginWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeiboLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_email, "method 'onEmailLoginClick'");
    loginEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmailLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first means a second unbind() reaches the null check and throws instead of
    // touching views that are already cleared.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRegionText = null;
    target.mRegionNumber = null;
    target.mPasswordOrCode = null;
    target.mPhoneNumber = null;
    target.mLoginSendCodeBtn = null;
    target.mSwitchLoginTv = null;
    target.mLoginBtn = null;
    target.mLoginQQ = null;
    target.mLoginWechat = null;

    // Every listener captures the final target, so each one is removed to drop the view's
    // reference to the activity.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    switchLoginView.setOnClickListener(null);
    switchLoginView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    loginQqView.setOnClickListener(null);
    loginQqView = null;
    loginWechatView.setOnClickListener(null);
    loginWechatView = null;
    regionLayoutView.setOnClickListener(null);
    regionLayoutView = null;
    titleRightTextView.setOnClickListener(null);
    titleRightTextView = null;
    loginWeiboView.setOnClickListener(null);
    loginWeiboView = null;
    loginEmailView.setOnClickListener(null);
    loginEmailView = null;

    // The base binding is released last, after this class is done with its views.
    super.unbind();
  }
}
