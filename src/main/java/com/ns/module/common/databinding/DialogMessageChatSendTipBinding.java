/*
 * Exposes the detail and status image views of a small layout rooted in a FrameLayout. inflate
 * builds the tree and calls bind, which looks up both children by ID. bind returns the holder, or
 * throws naming the first ID that is missing.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

/**
 * Generated Binding class for dialog_message_chat_send_tip.xml
 */
public final class DialogMessageChatSendTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView detail;

  @NonNull
  public final ImageView status;

  private DialogMessageChatSendTipBinding(@NonNull FrameLayout root, @NonNull ImageView detail,
      @NonNull ImageView status) {
    this.root = root;
    this.detail = detail;
    this.status = status;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogMessageChatSendTipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached, without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageChatSendTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; when attachToParent is true the root is added to parent by hand,
    // so parent must be non-null.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_message_chat_send_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageChatSendTipBinding bind(@NonNull View rootView) {
    int id;
    // detail is searched first, so if both views are missing the exception names detail and status
    // is never searched.
    missingId: {
      id = ResourceIds.Id.detail;
      ImageView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = ResourceIds.Id.status;
      ImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, matching getRoot's return type.
      return new DialogMessageChatSendTipBinding((FrameLayout) rootView, detail, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
