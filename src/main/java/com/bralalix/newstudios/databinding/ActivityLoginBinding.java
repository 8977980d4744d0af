/*
 * Binds the login layout to typed fields. inflate loads R.layout.activity_login, attaches it to a
 * parent if asked, and passes the root to bind. bind looks up eleven child views by id and fails
 * on the first one that is absent. The result holds the FrameLayout root, returned by getRoot, and
 * one public final reference per child, so callers need no further findViewById calls. Every
 * reference is set once in the private constructor, so a binding always describes the tree it was
 * built from.
 */
package com.bralalix.newstudios.databinding;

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

import com.bralalix.newstudios.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView switchLogin;

  @NonNull
  public final LinearLayout top;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull TextView login,
      @NonNull ImageView loginEmail, @NonNull EditText loginPasswordOrCode,
      @NonNull ImageView loginQq, @NonNull LinearLayout loginThirdpartyLayout,
      @NonNull TextView loginTitle, @NonNull ImageView loginWechat, @NonNull ImageView loginWeibo,
      @NonNull ScrollView scrollContainer, @NonNull TextView switchLogin,
      @NonNull LinearLayout top) {
    this.rootView = rootView;
    this.login = login;
    this.loginEmail = loginEmail;
    this.loginPasswordOrCode = loginPasswordOrCode;
    this.loginQq = loginQq;
    this.loginThirdpartyLayout = loginThirdpartyLayout;
    this.loginTitle = loginTitle;
    this.loginWechat = loginWechat;
    this.loginWeibo = loginWeibo;
    this.scrollContainer = scrollContainer;
    this.switchLogin = switchLogin;
    this.top = top;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no LayoutParams from a container, and it is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater use parent only to build the root's LayoutParams. Attaching is done
    // separately below, so root stays the inflated view and is not replaced by the parent, which
    // is what inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true flag needs a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // Each step stores its id before the null check, so on a break id names the view that failed.
    // Checks run in a fixed order and stop at the first miss. A view with the right id but another
    // class throws ClassCastException at its assignment, not the missing-view error.
    missingId: {
      id = R.id.login;
      TextView login = rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      id = R.id.login_email;
      ImageView loginEmail = rootView.findViewById(id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.login_password_or_code;
      EditText loginPasswordOrCode = rootView.findViewById(id);
      if (loginPasswordOrCode == null) {
        break missingId;
      }

      id = R.id.login_qq;
      ImageView loginQq = rootView.findViewById(id);
      if (loginQq == null) {
        break missingId;
      }

      id = R.id.login_thirdparty_layout;
      LinearLayout loginThirdpartyLayout = rootView.findViewById(id);
      if (loginThirdpartyLayout == null) {
        break missingId;
      }

      id = R.id.login_title;
      TextView loginTitle = rootView.findViewById(id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.login_wechat;
      ImageView loginWechat = rootView.findViewById(id);
      if (loginWechat == null) {
        break missingId;
      }

      id = R.id.login_weibo;
      ImageView loginWeibo = rootView.findViewById(id);
      if (loginWeibo == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = rootView.findViewById(id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.switchLogin;
      TextView switchLogin = rootView.findViewById(id);
      if (switchLogin == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      // Reached only when all eleven lookups return non-null. The cast throws ClassCastException
      // if the passed view is not a FrameLayout.
      return new ActivityLoginBinding((FrameLayout) rootView, login, loginEmail,
          loginPasswordOrCode, loginQq, loginThirdpartyLayout, loginTitle, loginWechat, loginWeibo,
          scrollContainer, switchLogin, top);
    }
    // getResourceName turns the int id into a readable name in package:id/entry form. For example,
    // with login present but login_email absent, id holds R.id.login_email and the message ends
    // with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
