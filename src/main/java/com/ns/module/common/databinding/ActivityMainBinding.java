/*
 * Maps the activity_main layout onto typed fields. inflate builds the layout and adds it to the
 * parent itself when asked, then hands the root to bind. bind looks up each required child by id
 * and wraps the three included layouts in their own bindings. If any lookup comes back empty, bind
 * stops and throws. The root is a FitFrameLayout, and it doubles as fitRootLayout.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.R;
import com.bralalix.newstudios.views.FitFrameLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout rootView;

  @NonNull
  public final ImageView appCast;

  @NonNull
  public final DialogMessageChatSendTipBinding chatSendResultNotification;

  @NonNull
  public final ImageView discountClose;

  @NonNull
  public final ConstraintLayout discountLayout;

  @NonNull
  public final ImageView discountView;

  @NonNull
  public final FitFrameLayout fitRootLayout;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final UploadDraftResultNotificationLayoutBinding uploadDraftResultNotification;

  @NonNull
  public final UploadResultNotificationLayoutBinding uploadResultNotification;

  @NonNull
  public final ConstraintLayout zoomLayout;

  @NonNull
  public final ImageView zoomView;

  @NonNull
  public final TextView zoomViewText;

  private ActivityMainBinding(@NonNull FitFrameLayout rootView, @NonNull ImageView appCast,
      @NonNull DialogMessageChatSendTipBinding chatSendResultNotification,
      @NonNull ImageView discountClose, @NonNull ConstraintLayout discountLayout,
      @NonNull ImageView discountView, @NonNull FitFrameLayout fitRootLayout,
      @NonNull FrameLayout mainContent,
      @NonNull UploadDraftResultNotificationLayoutBinding uploadDraftResultNotification,
      @NonNull UploadResultNotificationLayoutBinding uploadResultNotification,
      @NonNull ConstraintLayout zoomLayout, @NonNull ImageView zoomView,
      @NonNull TextView zoomViewText) {
    this.rootView = rootView;
    this.appCast = appCast;
    this.chatSendResultNotification = chatSendResultNotification;
    this.discountClose = discountClose;
    this.discountLayout = discountLayout;
    this.discountView = discountView;
    this.fitRootLayout = fitRootLayout;
    this.mainContent = mainContent;
    this.uploadDraftResultNotification = uploadDraftResultNotification;
    this.uploadResultNotification = uploadResultNotification;
    this.zoomLayout = zoomLayout;
    this.zoomView = zoomView;
    this.zoomViewText = zoomViewText;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout attributes are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it. attachToParent is forced
    // false so that adding happens below, after inflation. Precondition: when attachToParent is
    // true, parent must be non-null, or addView fails.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view still throws even though the root is already in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    // On a break, id still holds the last id tried. Later lookups are skipped, so the error names
    // only the first absent view in this order.
    missingId: {
      id = R.id.app_cast;
      ImageView appCast = ViewBindings.findChildViewById(rootView, id);
      if (appCast == null) {
        break missingId;
      }

      id = R.id.chat_send_result_notification;
      View chatSendResultNotification = ViewBindings.findChildViewById(rootView, id);
      if (chatSendResultNotification == null) {
        break missingId;
      }
      // The included binding resolves its own children and can throw its own missing-view error
      // before the remaining lookups run.
      DialogMessageChatSendTipBinding binding_chatSendResultNotification = DialogMessageChatSendTipBinding.bind(chatSendResultNotification);

      id = R.id.discount_close;
      ImageView discountClose = ViewBindings.findChildViewById(rootView, id);
      if (discountClose == null) {
        break missingId;
      }

      id = R.id.discount_layout;
      ConstraintLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.discount_view;
      ImageView discountView = ViewBindings.findChildViewById(rootView, id);
      if (discountView == null) {
        break missingId;
      }

      // This view is not looked up because it is the root itself. If the layout root is another
      // type, this cast throws ClassCastException.
      FitFrameLayout fitRootLayout = (FitFrameLayout) rootView;

      id = R.id.main_content;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.upload_draft_result_notification;
      View uploadDraftResultNotification = ViewBindings.findChildViewById(rootView, id);
      if (uploadDraftResultNotification == null) {
        break missingId;
      }
      UploadDraftResultNotificationLayoutBinding binding_uploadDraftResultNotification = UploadDraftResultNotificationLayoutBinding.bind(uploadDraftResultNotification);

      id = R.id.upload_result_notification;
      View uploadResultNotification = ViewBindings.findChildViewById(rootView, id);
      if (uploadResultNotification == null) {
        break missingId;
      }
      UploadResultNotificationLayoutBinding binding_uploadResultNotification = UploadResultNotificationLayoutBinding.bind(uploadResultNotification);

      id = R.id.zoom_layout;
      ConstraintLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      id = R.id.zoom_view;
      ImageView zoomView = ViewBindings.findChildViewById(rootView, id);
      if (zoomView == null) {
        break missingId;
      }

      id = R.id.zoom_view_text;
      TextView zoomViewText = ViewBindings.findChildViewById(rootView, id);
      if (zoomViewText == null) {
        break missingId;
      }

      // The root is cast again, so getRoot and fitRootLayout refer to the same view.
      return new ActivityMainBinding((FitFrameLayout) rootView, appCast,
          binding_chatSendResultNotification, discountClose, discountLayout, discountView,
          fitRootLayout, mainContent, binding_uploadDraftResultNotification,
          binding_uploadResultNotification, zoomLayout, zoomView, zoomViewText);
    }
    // getResourceName yields the package:type/entry form. For example, if zoom_view is absent, the
    // message becomes "Missing required view with ID: <package>:id/zoom_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
