/*
 * Binds the web-view auth dialog layout to typed references under a RelativeLayout root: an
 * avatar, close and logov images, a login button, a nickname, a progress bar and a title. inflate
 * creates the layout from its resource and passes the root to bind. bind resolves seven ids in a
 * fixed order and either returns an instance or throws a NullPointerException naming the first id
 * it cannot find. The root is exposed twice, through getRoot and as rootLayout.
 */
package com.bralalix.newstudios.databinding;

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

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;

public final class DialogWebviewAuthBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind requires the top view to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * CircleImageView comes from a separate library package; bind needs the view under this id to be
   * that type.
   */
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
  public final TextView wevbviewAuthTitle;

  /**
   * Same object as rootView, because bind passes the one cast root into both parameters; changes
   * made through either reference affect the same view.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  private DialogWebviewAuthBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView webviewAuthAvatar, @NonNull ImageView webviewAuthClose,
      @NonNull AppCompatButton webviewAuthLogin, @NonNull ImageView webviewAuthLogov,
      @NonNull TextView webviewAuthNickname, @NonNull ProgressBar webviewAuthProgressbar,
      @NonNull TextView wevbviewAuthTitle, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.webviewAuthAvatar = webviewAuthAvatar;
    this.webviewAuthClose = webviewAuthClose;
    this.webviewAuthLogin = webviewAuthLogin;
    this.webviewAuthLogov = webviewAuthLogov;
    this.webviewAuthNickname = webviewAuthNickname;
    this.webviewAuthProgressbar = webviewAuthProgressbar;
    this.wevbviewAuthTitle = wevbviewAuthTitle;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebviewAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebviewAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from adding the view; the check below does that, and
    // it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_webview_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebviewAuthBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Ids are checked in the order the fields are declared, except rootLayout, which needs no
    // lookup.
    missingId: {
      id = R.id.webview_auth_avatar;
      CircleImageView webviewAuthAvatar = rootView.findViewById(id);
      if (webviewAuthAvatar == null) {
        break missingId;
      }

      id = R.id.webview_auth_close;
      ImageView webviewAuthClose = rootView.findViewById(id);
      if (webviewAuthClose == null) {
        break missingId;
      }

      id = R.id.webview_auth_login;
      AppCompatButton webviewAuthLogin = rootView.findViewById(id);
      if (webviewAuthLogin == null) {
        break missingId;
      }

      id = R.id.webview_auth_logov;
      ImageView webviewAuthLogov = rootView.findViewById(id);
      if (webviewAuthLogov == null) {
        break missingId;
      }

      id = R.id.webview_auth_nickname;
      TextView webviewAuthNickname = rootView.findViewById(id);
      if (webviewAuthNickname == null) {
        break missingId;
      }

      id = R.id.webview_auth_progressbar;
      ProgressBar webviewAuthProgressbar = rootView.findViewById(id);
      if (webviewAuthProgressbar == null) {
        break missingId;
      }

      // The id keeps the wevbview spelling it has in the layout resource, and the field mirrors
      // it.
      id = R.id.wevbview_auth_title;
      TextView wevbviewAuthTitle = rootView.findViewById(id);
      if (wevbviewAuthTitle == null) {
        break missingId;
      }

      // The root is itself this layout, so it is cast rather than searched for; this cast and the
      // one below fail with a ClassCastException if the top view is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new DialogWebviewAuthBinding((RelativeLayout) rootView, webviewAuthAvatar,
          webviewAuthClose, webviewAuthLogin, webviewAuthLogov, webviewAuthNickname,
          webviewAuthProgressbar, wevbviewAuthTitle, rootLayout);
    }
    // Reached only after a break, so id names the first of the seven views that was not found; for
    // example, it holds the progress bar id when the first five views resolve and the progress bar
    // does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
