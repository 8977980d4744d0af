/*
 * Binds the item_message_chat_revoke view, a ConstraintLayout root with two required TextViews, to
 * final fields. Either inflate method creates the view and hands it to bind, which looks up both
 * children by id before constructing the binding.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemMessageChatRevokeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView originMsg;

  @NonNull
  public final TextView revokeMsg;

  private ItemMessageChatRevokeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView originMsg, @NonNull TextView revokeMsg) {
    this.rootView = rootView;
    this.originMsg = originMsg;
    this.revokeMsg = revokeMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageChatRevokeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageChatRevokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout.item_message_chat_revoke, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageChatRevokeBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block with its id and report it.
    int id;
    missingId: {
      // Lookups run in this order, so when both views are absent the error names origin_msg and
      // revoke_msg is never searched.
      id = ResourceIds.Id.origin_msg;
      TextView originMsg = ViewBindings.findChildViewById(rootView, id);
      if (originMsg == null) {
        break missingId;
      }

      id = ResourceIds.Id.revoke_msg;
      // Reached only once originMsg is found; a root that has origin_msg but lacks revoke_msg
      // fails with revoke_msg named in the message.
      TextView revokeMsg = ViewBindings.findChildViewById(rootView, id);
      if (revokeMsg == null) {
        break missingId;
      }

      return new ItemMessageChatRevokeBinding((ConstraintLayout) rootView, originMsg, revokeMsg);
    }
    // The thrown message joins a fixed prefix with the resource name that getResourceName returns
    // for the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
