/*
 * Binds the activity_webview layout: a progress bar, a MagicWebView, and an included notification
 * section that gets its own nested binding. inflate builds the tree, optionally attaches it to a
 * parent, and passes the root to bind. bind resolves the three children in order and throws,
 * naming the first one that is absent.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.webviewlib2.MagicWebView;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a nested binding rather than a view. Its root is the view found under
   * chat_send_result_notification.
   */
  @NonNull
  public final DialogMessageChatSendTipBinding chatSendResultNotification;

  @NonNull
  public final ProgressBar webProgressBar;

  @NonNull
  public final MagicWebView webView;

  private ActivityWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull DialogMessageChatSendTipBinding chatSendResultNotification,
      @NonNull ProgressBar webProgressBar, @NonNull MagicWebView webView) {
    this.rootView = rootView;
    this.chatSendResultNotification = chatSendResultNotification;
    this.webProgressBar = webProgressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. Attaching, when requested, is done by addView on a parent that must be
    // non-null.
    View root = inflater.inflate(ResourceIds.Layout2.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id tracks the current lookup, so a break reports exactly the missing view. Example: if
    // web_progressBar is absent, the nested binding has already been built for the notification
    // view, but it is discarded and the exception names web_progressBar.
    missingId: {
      id = ResourceIds.Id.chat_send_result_notification;
      View chatSendResultNotification = ViewBindings.findChildViewById(rootView, id);
      if (chatSendResultNotification == null) {
        break missingId;
      }
      // The found view is handed to DialogMessageChatSendTipBinding.bind before the next lookup.
      // The nested binding is therefore created before the remaining two views are checked.
      DialogMessageChatSendTipBinding binding_chatSendResultNotification = DialogMessageChatSendTipBinding.bind(chatSendResultNotification);

      id = ResourceIds.Id.web_progressBar;
      ProgressBar webProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (webProgressBar == null) {
        break missingId;
      }

      id = ResourceIds.Id.webView;
      // The view under webView must be a MagicWebView, or the typed assignment throws
      // ClassCastException.
      MagicWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast of the root to FrameLayout happens only after all three lookups succeed.
      return new ActivityWebviewBinding((FrameLayout) rootView, binding_chatSendResultNotification,
          webProgressBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
