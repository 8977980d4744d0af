/*
 * Binds the login screen layout: a FrameLayout root holding a title, a password-or-code field, a
 * login text view, switch and register text views, a scroll container, a third-party layout and
 * four image views. inflate reads the layout and passes it to bind, which resolves thirteen child
 * views one at a time in a fixed order. If any of them is absent, no binding is built and a
 * NullPointerException names the first missing ID. Otherwise every field is final and non-null for
 * the life of the object.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView login;

  @NonNull
  public final ImageView loginEmail;

  @NonNull
  public final EditText loginPasswordOrCode;

  @NonNull
  public final ImageView loginQq;

  @NonNull
  public final LinearLayout loginThirdpartyLayout;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final ImageView loginWechat;

  @NonNull
  public final ImageView loginWeibo;

  @NonNull
  public final TextView registerTitle;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView switchLogin;

  @NonNull
  public final TextView toRegister;

  @NonNull
  public final LinearLayout top;

  /**
   * The constructor is private, so a binding can only come from bind, which has already checked
   * each argument for null; the constructor itself only stores them.
   */
  private ActivityLoginBinding(@NonNull FrameLayout root, @NonNull TextView login,
      @NonNull ImageView loginEmail, @NonNull EditText loginPasswordOrCode,
      @NonNull ImageView loginQq, @NonNull LinearLayout loginThirdpartyLayout,
      @NonNull TextView loginTitle, @NonNull ImageView loginWechat, @NonNull ImageView loginWeibo,
      @NonNull TextView registerTitle, @NonNull ScrollView scrollContainer,
      @NonNull TextView switchLogin, @NonNull TextView toRegister, @NonNull LinearLayout top) {
    this.root = root;
    this.login = login;
    this.loginEmail = loginEmail;
    this.loginPasswordOrCode = loginPasswordOrCode;
    this.loginQq = loginQq;
    this.loginThirdpartyLayout = loginThirdpartyLayout;
    this.loginTitle = loginTitle;
    this.loginWechat = loginWechat;
    this.loginWeibo = loginWeibo;
    this.registerTitle = registerTitle;
    this.scrollContainer = scrollContainer;
    this.switchLogin = switchLogin;
    this.toRegister = toRegister;
    this.top = top;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the call returns the inflated root and not the parent, since
    // bind needs the root. The parent is still passed for its layout params.
    View root = inflater.inflate(ResourceIds.layout.activity_login, parent, false);
    // With attachToParent true the parent must be non-null; a null parent makes addView throw
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single error exit: every failed lookup breaks here with id still
    // set to the ID it tried. For example, if login_qq is absent, the lookups for login,
    // login_email and login_password_or_code have already passed, id holds login_qq, and the nine
    // remaining IDs are never looked up.
    missingId: {
      id = ResourceIds.id.login;
      // findChildViewById searches only the descendants of rootView. Assigning its result to
      // TextView casts it, so a view with this ID but another type fails with ClassCastException
      // instead of taking the null path.
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = ResourceIds.id.login_email;
      ImageView loginEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = ResourceIds.id.login_password_or_code;
      EditText loginPasswordOrCode = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordOrCode == null) {
        break missingId;
      }

      id = ResourceIds.id.login_qq;
      ImageView loginQq = ViewBindings.findChildViewById(rootView, id);
      if (loginQq == null) {
        break missingId;
      }

      id = ResourceIds.id.login_thirdparty_layout;
      LinearLayout loginThirdpartyLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginThirdpartyLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.login_title;
      TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = ResourceIds.id.login_wechat;
      ImageView loginWechat = ViewBindings.findChildViewById(rootView, id);
      if (loginWechat == null) {
        break missingId;
      }

      id = ResourceIds.id.login_weibo;
      ImageView loginWeibo = ViewBindings.findChildViewById(rootView, id);
      if (loginWeibo == null) {
        break missingId;
      }

      id = ResourceIds.id.register_title;
      TextView registerTitle = ViewBindings.findChildViewById(rootView, id);
      if (registerTitle == null) {
        break missingId;
      }

      id = ResourceIds.id.scroll_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = ResourceIds.id.switchLogin;
      TextView switchLogin = ViewBindings.findChildViewById(rootView, id);
      if (switchLogin == null) {
        break missingId;
      }

      id = ResourceIds.id.to_register;
      TextView toRegister = ViewBindings.findChildViewById(rootView, id);
      if (toRegister == null) {
        break missingId;
      }

      id = ResourceIds.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all children are found, so a root of the wrong
      // type is reported by ClassCastException here, not by the missing-ID message.
      return new ActivityLoginBinding((FrameLayout) rootView, login, loginEmail,
          loginPasswordOrCode, loginQq, loginThirdpartyLayout, loginTitle, loginWechat, loginWeibo,
          registerTitle, scrollContainer, switchLogin, toRegister, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
