/*
 * Binds the chat setting dialog layout to its ConstraintLayout root and four child views: one
 * ImageView and three TextViews. Both inflate overloads inflate the layout and finish in bind,
 * which looks up each child by id and builds the binding only when all four are present. If a
 * child is missing, bind throws naming it.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class MessageChatSettingDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView toChatSetting;

  private MessageChatSettingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull TextView info, @NonNull TextView title,
      @NonNull TextView toChatSetting) {
    this.rootView = rootView;
    this.close = close;
    this.info = info;
    this.title = title;
    this.toChatSetting = toChatSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageChatSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the inflated root, not the parent, is passed to bind;
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(ResourceIds.Layout2.message_chat_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatSettingDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A missing view breaks out with id set to its id. For example, if close and info are found
    // but title is not, title is reported and to_chat_setting is not searched.
    missingId: {
      id = ResourceIds.Id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ResourceIds.Id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = ResourceIds.Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.Id.to_chat_setting;
      TextView toChatSetting = ViewBindings.findChildViewById(rootView, id);
      if (toChatSetting == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless rootView is the layout's ConstraintLayout
      // root.
      return new MessageChatSettingDialogBinding((ConstraintLayout) rootView, close, info, title,
          toChatSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
