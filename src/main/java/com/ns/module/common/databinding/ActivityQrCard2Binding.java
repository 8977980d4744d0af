/*
 * Binds the activity_qr_card2 layout: inflate builds the tree and bind looks up seven children by
 * id, namely a ViewPager, five TextViews and one view that is wrapped in its own
 * DialogMessageChatSendTipBinding. Unlike the plain lookups, the chat_send_result_notification
 * view is found as a bare View and passed at once to that class's bind. The resulting nested
 * binding, not the view, is what this object stores. The first id not found ends the lookups with
 * a NullPointerException naming it; otherwise all fields are non-null.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ns.module.common.ResourceIds;

public final class ActivityQrCard2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a binding rather than a view, so callers reach that part of the tree through its fields;
   * it is built inside this class's bind before any later lookup runs.
   */
  @NonNull
  public final DialogMessageChatSendTipBinding chatSendResultNotification;

  @NonNull
  public final TextView contactFriends;

  @NonNull
  public final TextView indicatorDark;

  @NonNull
  public final TextView indicatorLight;

  @NonNull
  public final TextView qr;

  @NonNull
  public final TextView qrCardSave;

  @NonNull
  public final ViewPager qrContainer;

  private ActivityQrCard2Binding(@NonNull FrameLayout rootView,
      @NonNull DialogMessageChatSendTipBinding chatSendResultNotification,
      @NonNull TextView contactFriends, @NonNull TextView indicatorDark,
      @NonNull TextView indicatorLight, @NonNull TextView qr, @NonNull TextView qrCardSave,
      @NonNull ViewPager qrContainer) {
    this.rootView = rootView;
    this.chatSendResultNotification = chatSendResultNotification;
    this.contactFriends = contactFriends;
    this.indicatorDark = indicatorDark;
    this.indicatorLight = indicatorLight;
    this.qr = qr;
    this.qrCardSave = qrCardSave;
    this.qrContainer = qrContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCard2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.activity_qr_card2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCard2Binding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = ResourceIds.Id.chat_send_result_notification;
      // Looked up as a plain View, so no cast happens at this call and no class is required of the
      // view here.
      View chatSendResultNotification = ViewBindings.findChildViewById(rootView, id);
      if (chatSendResultNotification == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found and before contact_friends is checked,
      // so any exception it throws comes before, and replaces, a report about the six later ids.
      DialogMessageChatSendTipBinding binding_chatSendResultNotification = DialogMessageChatSendTipBinding.bind(chatSendResultNotification);

      id = ResourceIds.Id.contact_friends;
      TextView contactFriends = ViewBindings.findChildViewById(rootView, id);
      if (contactFriends == null) {
        break missingId;
      }

      id = ResourceIds.Id.indicator_dark;
      TextView indicatorDark = ViewBindings.findChildViewById(rootView, id);
      if (indicatorDark == null) {
        break missingId;
      }

      id = ResourceIds.Id.indicator_light;
      TextView indicatorLight = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLight == null) {
        break missingId;
      }

      id = ResourceIds.Id.qr;
      TextView qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      id = ResourceIds.Id.qr_card_save;
      TextView qrCardSave = ViewBindings.findChildViewById(rootView, id);
      if (qrCardSave == null) {
        break missingId;
      }

      id = ResourceIds.Id.qr_container;
      ViewPager qrContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrContainer == null) {
        break missingId;
      }

      // Only the root is cast here; the nested binding is passed as built, and the six other views
      // already carry their types from their lookups.
      return new ActivityQrCard2Binding((FrameLayout) rootView, binding_chatSendResultNotification,
          contactFriends, indicatorDark, indicatorLight, qr, qrCardSave, qrContainer);
    }
    // For example, if chat_send_result_notification through indicator_dark were found but
    // indicator_light is absent, id holds ResourceIds.Id.indicator_light and its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
