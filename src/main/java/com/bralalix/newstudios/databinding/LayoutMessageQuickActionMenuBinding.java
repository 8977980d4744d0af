/*
 * Binds the layout_message_quick_action_menu resource into a holder with four looked-up children
 * plus a content field. bind checks add_friend, group_chat, group_chat_divider and scan in that
 * order and throws naming the first absent one. content is not looked up at all but taken from the
 * root. Either inflate overload produces the tree and hands it to bind.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class LayoutMessageQuickActionMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addFriend;

  /**
   * Always the same object that getRoot returns, because bind passes the cast root for both
   * arguments.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout groupChat;

  /**
   * Plain View type, so any view class carrying this id passes the lookup.
   */
  @NonNull
  public final View groupChatDivider;

  @NonNull
  public final LinearLayout scan;

  private LayoutMessageQuickActionMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addFriend, @NonNull LinearLayout content,
      @NonNull LinearLayout groupChat, @NonNull View groupChatDivider,
      @NonNull LinearLayout scan) {
    this.rootView = rootView;
    this.addFriend = addFriend;
    this.content = content;
    this.groupChat = groupChat;
    this.groupChatDivider = groupChatDivider;
    this.scan = scan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageQuickActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageQuickActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root. addView below does, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_message_quick_action_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageQuickActionMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message_quick_action_add_friend;
      LinearLayout messageQuickActionAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (messageQuickActionAddFriend == null) {
        break missingId;
      }

      // The content container is the root view itself
      LinearLayout messageQuickActionContent = (LinearLayout) rootView;

      // Because the root cast above runs before this lookup, a root that is not a LinearLayout
      // fails with ClassCastException instead of a missing-id message for any id after add_friend.
      id = R.id.message_quick_action_group_chat;
      LinearLayout messageQuickActionGroupChat = ViewBindings.findChildViewById(rootView, id);
      if (messageQuickActionGroupChat == null) {
        break missingId;
      }

      id = R.id.message_quick_action_group_chat_divider;
      View messageQuickActionGroupChatDivider = ViewBindings.findChildViewById(rootView, id);
      if (messageQuickActionGroupChatDivider == null) {
        break missingId;
      }

      id = R.id.message_quick_action_scan;
      LinearLayout messageQuickActionScan = ViewBindings.findChildViewById(rootView, id);
      if (messageQuickActionScan == null) {
        break missingId;
      }

      return new LayoutMessageQuickActionMenuBinding((LinearLayout) rootView,
          messageQuickActionAddFriend, messageQuickActionContent, messageQuickActionGroupChat,
          messageQuickActionGroupChatDivider, messageQuickActionScan);
    }
    // id still holds the id whose lookup failed, so the message shows, for example,
    // message_quick_action_scan when the first three ids were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
