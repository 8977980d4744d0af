/*
 * Gives typed access to the views of the activity_main layout, including four included sub-layouts
 * that are exposed as their own binding objects rather than as views. The inflate methods inflate
 * the layout and pass the root to bind, and bind can also be called on a root that is already
 * inflated. bind looks up each required view in a fixed order and hands each included layout's
 * view to that layout's own bind. It throws with the resource name of the first ID it cannot find.
 * The root must be a FitFrameLayout, and it also fills the fitContainer field.
 */
package com.bralalix.newstudios.databinding;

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

import com.ns.module.common.databinding.DialogMessageChatSendTipBinding;
import com.ns.module.common.databinding.GenerateStoryboardResultNotificationLayoutBinding;
import com.ns.module.common.databinding.UploadDraftResultNotificationLayoutBinding;
import com.ns.module.common.databinding.UploadResultNotificationLayoutBinding;
import com.bralalix.newstudios.views.FitFrameLayout;
import com.ns.module.note.print.v2.Note2PublishNotificationView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.home.vertical.HoverFullscreenVideoView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout rootView;

  @NonNull
  public final ImageView appCast;

  /**
   * Holds a binding object for an included layout, not the view itself; bind builds it from the
   * view found under chat_send_result_notification.
   */
  @NonNull
  public final DialogMessageChatSendTipBinding chatSendResultNotification;

  @NonNull
  public final ImageView discountClose;

  @NonNull
  public final ConstraintLayout discountLayout;

  @NonNull
  public final ImageView discountView;

  /**
   * Refers to the same object as rootView; bind assigns it from the root instead of looking it up.
   */
  @NonNull
  public final FitFrameLayout fitContainer;

  @NonNull
  public final HoverFullscreenVideoView fullscreenVideoContainer;

  @NonNull
  public final GenerateStoryboardResultNotificationLayoutBinding generateStoryboardResultNotification;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final Note2PublishNotificationView note2PublishNotification;

  @NonNull
  public final FrameLayout originalContainer;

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

  /**
   * Private so instances come only from bind, after every lookup and every nested bind has
   * succeeded.
   */
  private ActivityMainBinding(@NonNull FitFrameLayout rootView, @NonNull ImageView appCast,
      @NonNull DialogMessageChatSendTipBinding chatSendResultNotification,
      @NonNull ImageView discountClose, @NonNull ConstraintLayout discountLayout,
      @NonNull ImageView discountView, @NonNull FitFrameLayout fitContainer,
      @NonNull HoverFullscreenVideoView fullscreenVideoContainer,
      @NonNull GenerateStoryboardResultNotificationLayoutBinding generateStoryboardResultNotification,
      @NonNull FrameLayout mainContent,
      @NonNull Note2PublishNotificationView note2PublishNotification,
      @NonNull FrameLayout originalContainer,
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
    this.fitContainer = fitContainer;
    this.fullscreenVideoContainer = fullscreenVideoContainer;
    this.generateStoryboardResultNotification = generateStoryboardResultNotification;
    this.mainContent = mainContent;
    this.note2PublishNotification = note2PublishNotification;
    this.originalContainer = originalContainer;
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterward, so bind always receives the new root and not the
    // parent that LayoutInflater would return when attaching. The parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; when a lookup fails, the code after the block uses it to name
    // the missing view.
    int id;
    // Lookups run in field order and the first failure wins. If both discount_close and zoom_view
    // are absent, only discount_close appears in the message.
    missingId: {
      id = R.id.app_cast;
      ImageView appCast = ViewBindings.findChildViewById(rootView, id);
      if (appCast == null) {
        break missingId;
      }

      id = R.id.chat_send_result_notification;
      // Typed as a plain View because it is handed to the included layout's binding rather than
      // stored here.
      View chatSendResultNotification = ViewBindings.findChildViewById(rootView, id);
      if (chatSendResultNotification == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces ahead of
      // a missing view further down, and this class's id plays no part in that failure.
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

      // No lookup is needed because the root itself fills this field. The cast throws
      // ClassCastException if the layout's top-level view is not a FitFrameLayout, and it does so
      // before the later lookups run.
      FitFrameLayout fitContainer = (FitFrameLayout) rootView;

      id = R.id.fullscreen_video_container;
      HoverFullscreenVideoView fullscreenVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenVideoContainer == null) {
        break missingId;
      }

      id = R.id.generate_storyboard_result_notification;
      View generateStoryboardResultNotification = ViewBindings.findChildViewById(rootView, id);
      if (generateStoryboardResultNotification == null) {
        break missingId;
      }
      // Same pattern as the chat notification: the view that was found is wrapped by the included
      // layout's binding.
      GenerateStoryboardResultNotificationLayoutBinding binding_generateStoryboardResultNotification = GenerateStoryboardResultNotificationLayoutBinding.bind(generateStoryboardResultNotification);

      id = R.id.main_content;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.note2_publish_notification;
      Note2PublishNotificationView note2PublishNotification = ViewBindings.findChildViewById(rootView, id);
      if (note2PublishNotification == null) {
        break missingId;
      }

      id = R.id.original_container;
      FrameLayout originalContainer = ViewBindings.findChildViewById(rootView, id);
      if (originalContainer == null) {
        break missingId;
      }

      id = R.id.upload_draft_result_notification;
      View uploadDraftResultNotification = ViewBindings.findChildViewById(rootView, id);
      if (uploadDraftResultNotification == null) {
        break missingId;
      }
      // Wrapped in its own binding like the other included layouts.
      UploadDraftResultNotificationLayoutBinding binding_uploadDraftResultNotification = UploadDraftResultNotificationLayoutBinding.bind(uploadDraftResultNotification);

      id = R.id.upload_result_notification;
      View uploadResultNotification = ViewBindings.findChildViewById(rootView, id);
      if (uploadResultNotification == null) {
        break missingId;
      }
      // Last included layout; after this only plain views remain to be found.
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

      // Reached only when all lookups and all four nested binds succeeded. The cast repeats the
      // one made for fitContainer, so it cannot fail here.
      return new ActivityMainBinding((FitFrameLayout) rootView, appCast,
          binding_chatSendResultNotification, discountClose, discountLayout, discountView,
          fitContainer, fullscreenVideoContainer, binding_generateStoryboardResultNotification,
          mainContent, note2PublishNotification, originalContainer,
          binding_uploadDraftResultNotification, binding_uploadResultNotification, zoomLayout,
          zoomView, zoomViewText);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. IDs that
    // only the nested bindings look up never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
