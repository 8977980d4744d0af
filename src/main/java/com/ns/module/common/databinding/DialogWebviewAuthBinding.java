/*
 * Binds the dialog_webview_auth layout to fields for an avatar, close and logov images, a login
 * button, nickname and title text, and a progress bar. Its root is a RelativeLayout rather than a
 * ConstraintLayout. bind resolves seven children by ID and exposes the root a second time as
 * webviewAuthRoot, so that field and getRoot always return the same object. Every inflate path
 * goes through bind, and construction happens only after every lookup succeeds.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.R;
import com.dorrono.libs.views.CircleImageView;

public final class DialogWebviewAuthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView webviewAuthAvatar;

  @NonNull
  public final ImageView webviewAuthClose;

  @NonNull
  public final AppCompatButton webviewAuthLogin;

  @NonNull
  public final ImageView webviewAuthLogov;

  @NonNull
  public final TextView webviewAuthNickname;

  @NonNull
  public final ProgressBar webviewAuthProgressbar;

  @NonNull
  public final RelativeLayout webviewAuthRoot;

  @NonNull
  public final TextView wevbviewAuthTitle;

  private DialogWebviewAuthBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView webviewAuthAvatar, @NonNull ImageView webviewAuthClose,
      @NonNull AppCompatButton webviewAuthLogin, @NonNull ImageView webviewAuthLogov,
      @NonNull TextView webviewAuthNickname, @NonNull ProgressBar webviewAuthProgressbar,
      @NonNull RelativeLayout webviewAuthRoot, @NonNull TextView wevbviewAuthTitle) {
    this.rootView = rootView;
    this.webviewAuthAvatar = webviewAuthAvatar;
    this.webviewAuthClose = webviewAuthClose;
    this.webviewAuthLogin = webviewAuthLogin;
    this.webviewAuthLogov = webviewAuthLogov;
    this.webviewAuthNickname = webviewAuthNickname;
    this.webviewAuthProgressbar = webviewAuthProgressbar;
    this.webviewAuthRoot = webviewAuthRoot;
    this.wevbviewAuthTitle = wevbviewAuthTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebviewAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the RelativeLayout root is inflated detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches. When attachToParent is true, the root is added with addView, which
   * requires a non-null parent.
   */
  @NonNull
  public static DialogWebviewAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_webview_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with a ClassCastException if rootView is not a RelativeLayout, but only after all seven
   * lookups succeed, because the casts come after them.
   */
  @NonNull
  public static DialogWebviewAuthBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.webview_auth_avatar;
      CircleImageView webviewAuthAvatar = ViewBindings.findChildViewById(rootView, id);
      if (webviewAuthAvatar == null) {
        break missingId;
      }

      id = R.id.webview_auth_close;
      ImageView webviewAuthClose = ViewBindings.findChildViewById(rootView, id);
      if (webviewAuthClose == null) {
        break missingId;
      }

      id = R.id.webview_auth_login;
      AppCompatButton webviewAuthLogin = ViewBindings.findChildViewById(rootView, id);
      if (webviewAuthLogin == null) {
        break missingId;
      }

      id = R.id.webview_auth_logov;
      ImageView webviewAuthLogov = ViewBindings.findChildViewById(rootView, id);
      if (webviewAuthLogov == null) {
        break missingId;
      }

      id = R.id.webview_auth_nickname;
      TextView webviewAuthNickname = ViewBindings.findChildViewById(rootView, id);
      if (webviewAuthNickname == null) {
        break missingId;
      }

      id = R.id.webview_auth_progressbar;
      ProgressBar webviewAuthProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (webviewAuthProgressbar == null) {
        break missingId;
      }

      id = R.id.wevbview_auth_title;
      TextView wevbviewAuthTitle = ViewBindings.findChildViewById(rootView, id);
      if (wevbviewAuthTitle == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for. This cast and the one in the
      // constructor call below apply to the same object.
      RelativeLayout webviewAuthRoot = (RelativeLayout) rootView;

      return new DialogWebviewAuthBinding((RelativeLayout) rootView, webviewAuthAvatar,
          webviewAuthClose, webviewAuthLogin, webviewAuthLogov, webviewAuthNickname,
          webviewAuthProgressbar, webviewAuthRoot, wevbviewAuthTitle);
    }
    // id holds the first ID missing in lookup order; if only the progress bar is absent, the
    // message names webview_auth_progressbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
