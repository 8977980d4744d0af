/*
 * Binds a dialog layout rooted in a LinearLayout that holds two text views, found by the IDs
 * msg_chat_black_list and msg_chat_ta_page. inflate creates the tree and calls bind. bind reuses
 * the root as the layout field, looks up the two children, and throws naming the first one
 * missing.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

/**
 * Generated Binding class for dialog_message_chat.xml
 */
public final class DialogMessageChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Same object as root; bind assigns it from rootView, not from a lookup.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView msgChatBlackList;

  @NonNull
  public final TextView msgChatTaPage;

  private DialogMessageChatBinding(@NonNull LinearLayout root, @NonNull LinearLayout layout,
      @NonNull TextView msgChatBlackList, @NonNull TextView msgChatTaPage) {
    this.root = root;
    this.layout = layout;
    this.msgChatBlackList = msgChatBlackList;
    this.msgChatTaPage = msgChatTaPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogMessageChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only provides layout params. The root is added afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_message_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before id is ever assigned, so it cannot trigger the break. A rootView
      // that is not a LinearLayout fails here with ClassCastException instead.
      LinearLayout layout = (LinearLayout) rootView;

      id = ResourceIds.Id.msg_chat_black_list;
      TextView msgChatBlackList = ViewBindings.findChildViewById(rootView, id);
      if (msgChatBlackList == null) {
        break missingId;
      }

      id = ResourceIds.Id.msg_chat_ta_page;
      TextView msgChatTaPage = ViewBindings.findChildViewById(rootView, id);
      if (msgChatTaPage == null) {
        break missingId;
      }

      return new DialogMessageChatBinding((LinearLayout) rootView, layout, msgChatBlackList,
          msgChatTaPage);
    }
    // If only msg_chat_ta_page is absent, id still holds that ID when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
