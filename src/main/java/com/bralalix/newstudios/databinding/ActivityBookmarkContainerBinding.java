/*
 * Binds the views of the activity_bookmark_container layout to typed fields. Both inflate methods
 * end in bind, and callers can also call bind on a view that is already inflated. bind finds each
 * required child by id in a fixed order and throws a NullPointerException naming the first one it
 * cannot find. The private constructor only stores what bind found, so every instance has all
 * eight public fields set, along with its FrameLayout root.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.databinding.DialogMessageChatSendTipBinding;
import com.bralalix.newstudios.R;

public final class ActivityBookmarkContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView back;

  /**
   * This field holds a binding built over the chat_send_result_notification view, not the view
   * itself, so that view's children are reached through the nested binding.
   */
  @NonNull
  public final DialogMessageChatSendTipBinding chatSendResultNotification;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout fragmentLoading;

  @NonNull
  public final ImageView share;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final FrameLayout topContainer;

  /**
   * The constructor is private, so bind is its only caller, and bind passes each argument only
   * after that argument's null check has passed.
   */
  private ActivityBookmarkContainerBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull DialogMessageChatSendTipBinding chatSendResultNotification,
      @NonNull ImageView cover, @NonNull FrameLayout fragmentContainer,
      @NonNull FrameLayout fragmentLoading, @NonNull ImageView share,
      @NonNull ConstraintLayout toolbar, @NonNull FrameLayout topContainer) {
    this.root = rootView;
    this.back = back;
    this.chatSendResultNotification = chatSendResultNotification;
    this.cover = cover;
    this.fragmentContainer = fragmentContainer;
    this.fragmentLoading = fragmentLoading;
    this.share = share;
    this.toolbar = toolbar;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityBookmarkContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookmarkContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when attaching is requested. This way
    // parent still supplies layout params, but the returned view is the layout's own root rather
    // than parent. The addView below then does the attaching, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bookmark_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookmarkContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before its lookup, so a break leaves id holding the first view not
    // found. For example, if back and the notification view are present but cover is absent, id is
    // R.id.cover. When several views are missing, the order of the checks decides which one is
    // reported.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.chat_send_result_notification;
      View chatSendResultNotification = ViewBindings.findChildViewById(rootView, id);
      if (chatSendResultNotification == null) {
        break missingId;
      }
      DialogMessageChatSendTipBinding binding_chatSendResultNotification = DialogMessageChatSendTipBinding.bind(chatSendResultNotification);

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_loading;
      FrameLayout fragmentLoading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoading == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_container;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the view passed to bind is not a FrameLayout.
      return new ActivityBookmarkContainerBinding((FrameLayout) rootView, back,
          binding_chatSendResultNotification, cover, fragmentContainer, fragmentLoading, share,
          toolbar, topContainer);
    }
    // getResourceName gives the full name, e.g. "com.bralalix.newstudios:id/back" when back is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
