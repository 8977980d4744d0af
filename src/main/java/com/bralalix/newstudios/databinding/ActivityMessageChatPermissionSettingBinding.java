/*
 * Holds typed references to the contact-permission settings layout: two parallel groups of four
 * views, each a ConstraintLayout, an ImageView and two TextViews, one group named All and one
 * OnlyVip. The inflate methods inflate that layout and pass its root to bind. bind resolves the
 * eight required IDs in a fixed order and hands them to the private constructor. The first missing
 * ID ends binding with a NullPointerException naming it, so a returned binding always has every
 * field set.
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

import com.bralalix.newstudios.R;

/**
 * Fields are final and set once by the constructor, so they stay tied to the one view tree passed
 * to bind.
 */
public final class ActivityMessageChatPermissionSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout messageChatContactPermissionAllLayout;

  @NonNull
  public final ImageView messageChatContactPermissionAllSelectTag;

  @NonNull
  public final TextView messageChatContactPermissionAllSubtext;

  @NonNull
  public final TextView messageChatContactPermissionAllText;

  @NonNull
  public final ConstraintLayout messageChatContactPermissionOnlyVipLayout;

  @NonNull
  public final ImageView messageChatContactPermissionOnlyVipSelectTag;

  @NonNull
  public final TextView messageChatContactPermissionOnlyVipSubtext;

  @NonNull
  public final TextView messageChatContactPermissionOnlyVipText;

  private ActivityMessageChatPermissionSettingBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout messageChatContactPermissionAllLayout,
      @NonNull ImageView messageChatContactPermissionAllSelectTag,
      @NonNull TextView messageChatContactPermissionAllSubtext,
      @NonNull TextView messageChatContactPermissionAllText,
      @NonNull ConstraintLayout messageChatContactPermissionOnlyVipLayout,
      @NonNull ImageView messageChatContactPermissionOnlyVipSelectTag,
      @NonNull TextView messageChatContactPermissionOnlyVipSubtext,
      @NonNull TextView messageChatContactPermissionOnlyVipText) {
    this.rootView = rootView;
    this.messageChatContactPermissionAllLayout = messageChatContactPermissionAllLayout;
    this.messageChatContactPermissionAllSelectTag = messageChatContactPermissionAllSelectTag;
    this.messageChatContactPermissionAllSubtext = messageChatContactPermissionAllSubtext;
    this.messageChatContactPermissionAllText = messageChatContactPermissionAllText;
    this.messageChatContactPermissionOnlyVipLayout = messageChatContactPermissionOnlyVipLayout;
    this.messageChatContactPermissionOnlyVipSelectTag = messageChatContactPermissionOnlyVipSelectTag;
    this.messageChatContactPermissionOnlyVipSubtext = messageChatContactPermissionOnlyVipSubtext;
    this.messageChatContactPermissionOnlyVipText = messageChatContactPermissionOnlyVipText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageChatPermissionSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from its layout attributes until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageChatPermissionSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so LayoutInflater returns the inflated root rather than parent, and
    // parent only supplies LayoutParams. parent must be non-null when attachToParent is true,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_message_chat_permission_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout that contains all eight IDs. A root of another type fails with
   * ClassCastException only at the final cast, after every lookup has succeeded.
   */
  @NonNull
  public static ActivityMessageChatPermissionSettingBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // Any failed lookup breaks out of this block and skips the return, so the code after the block
    // runs only on failure.
    missingId: {
      // Order decides which ID is reported. With both all_text and only_vip_layout missing, the
      // message names all_text, the earlier check, and no later lookup runs.
      id = R.id.message_chat_contact_permission_all_layout;
      ConstraintLayout messageChatContactPermissionAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageChatContactPermissionAllLayout == null) {
        break missingId;
      }

      id = R.id.message_chat_contact_permission_all_select_tag;
      ImageView messageChatContactPermissionAllSelectTag = ViewBindings.findChildViewById(rootView, id);
      if (messageChatContactPermissionAllSelectTag == null) {
        break missingId;
      }

      id = R.id.message_chat_contact_permission_all_subtext;
      TextView messageChatContactPermissionAllSubtext = ViewBindings.findChildViewById(rootView, id);
      if (messageChatContactPermissionAllSubtext == null) {
        break missingId;
      }

      id = R.id.message_chat_contact_permission_all_text;
      TextView messageChatContactPermissionAllText = ViewBindings.findChildViewById(rootView, id);
      if (messageChatContactPermissionAllText == null) {
        break missingId;
      }

      id = R.id.message_chat_contact_permission_only_vip_layout;
      ConstraintLayout messageChatContactPermissionOnlyVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageChatContactPermissionOnlyVipLayout == null) {
        break missingId;
      }

      id = R.id.message_chat_contact_permission_only_vip_select_tag;
      ImageView messageChatContactPermissionOnlyVipSelectTag = ViewBindings.findChildViewById(rootView, id);
      if (messageChatContactPermissionOnlyVipSelectTag == null) {
        break missingId;
      }

      id = R.id.message_chat_contact_permission_only_vip_subtext;
      TextView messageChatContactPermissionOnlyVipSubtext = ViewBindings.findChildViewById(rootView, id);
      if (messageChatContactPermissionOnlyVipSubtext == null) {
        break missingId;
      }

      id = R.id.message_chat_contact_permission_only_vip_text;
      TextView messageChatContactPermissionOnlyVipText = ViewBindings.findChildViewById(rootView, id);
      if (messageChatContactPermissionOnlyVipText == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views; the cast is the only step left that
      // can fail.
      return new ActivityMessageChatPermissionSettingBinding((FrameLayout) rootView,
          messageChatContactPermissionAllLayout, messageChatContactPermissionAllSelectTag,
          messageChatContactPermissionAllSubtext, messageChatContactPermissionAllText,
          messageChatContactPermissionOnlyVipLayout, messageChatContactPermissionOnlyVipSelectTag,
          messageChatContactPermissionOnlyVipSubtext, messageChatContactPermissionOnlyVipText);
    }
    // getResourceName gives the full package:type/entry name of the failing ID for the message.
    // The exception then escapes both inflate methods as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
