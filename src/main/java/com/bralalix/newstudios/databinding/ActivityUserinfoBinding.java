/*
 * Binds the activity_userinfo layout: a ConstraintLayout root, a FrameLayout fragment container
 * and an included chat-send tip view. The included view is exposed through a nested
 * DialogMessageChatSendTipBinding from the common module rather than as a plain View. inflate
 * creates the view hierarchy and passes its root to bind. bind resolves the included view first,
 * then the container, and throws naming the first id that is absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.databinding.DialogMessageChatSendTipBinding;
import com.bralalix.newstudios.R;

public final class ActivityUserinfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Views inside the included layout are reached through this nested binding, not through fields
   * of this class.
   */
  @NonNull
  public final DialogMessageChatSendTipBinding chatSendResultNotification;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityUserinfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull DialogMessageChatSendTipBinding chatSendResultNotification,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.chatSendResultNotification = chatSendResultNotification;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root itself for bind, and adding it by hand keeps that
    // root. Passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_userinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserinfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.chat_send_result_notification;
      // The include is found as a plain View because its inner structure belongs to the other
      // binding class, which wraps it on the next step.
      View chatSendResultNotification = ViewBindings.findChildViewById(rootView, id);
      if (chatSendResultNotification == null) {
        break missingId;
      }
      // Wrapping happens before fragment_container is looked up, so any checks done by the nested
      // bind run first.
      DialogMessageChatSendTipBinding binding_chatSendResultNotification = DialogMessageChatSendTipBinding.bind(chatSendResultNotification);

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ActivityUserinfoBinding((ConstraintLayout) rootView,
          binding_chatSendResultNotification, fragmentContainer);
    }
    // Here id still holds whichever lookup failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
