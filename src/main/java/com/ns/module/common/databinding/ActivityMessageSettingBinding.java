/*
 * Binds the fifteen views of the activity_message_setting layout: divider views, a
 * ConstraintLayout Group, two ConstraintLayout sections, two Switch controls, a button and several
 * TextViews. inflate creates the view tree and hands its root to bind. bind resolves each id in
 * turn and builds the object only when all fifteen are present; otherwise it throws a
 * NullPointerException naming the first absent id. The object only keeps references, so callers
 * read and write switch state and text through the public fields.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ActivityMessageSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so whatever widget carries this id in the layout is accepted; the same
   * holds for the other divider fields.
   */
  @NonNull
  public final View messageSettingDiv1;

  @NonNull
  public final View messageSettingDiv3;

  @NonNull
  public final View messageSettingDiv4;

  /**
   * A ConstraintLayout Group is a helper, not a drawn widget; changing its visibility applies to
   * the views it references in the layout.
   */
  @NonNull
  public final Group messageSettingGroup;

  @NonNull
  public final ConstraintLayout messageSettingImLayout;

  @NonNull
  public final TextView messageSettingNoticeStatus;

  @NonNull
  public final AppCompatButton messageSettingOpenBtn;

  /**
   * Exposes the framework Switch, so the caller reads checked state with isChecked and changes it
   * with setChecked.
   */
  @NonNull
  public final Switch messageSettingPrivateMsgSwitch;

  @NonNull
  public final Switch messageSettingPushSwitch;

  @NonNull
  public final TextView messageSettingReceiveCloseTip;

  @NonNull
  public final TextView messageSettingReceiveNewMsg;

  @NonNull
  public final TextView messageSettingReceivePrivateMsg;

  @NonNull
  public final TextView messageSettingReceivePush;

  @NonNull
  public final TextView messageSettingReceiveRemindTip;

  @NonNull
  public final ConstraintLayout messageSettingRemindingLayout;

  /**
   * Private; the parameters arrive in the same order in which bind looks them up.
   */
  private ActivityMessageSettingBinding(@NonNull FrameLayout rootView,
      @NonNull View messageSettingDiv1, @NonNull View messageSettingDiv3,
      @NonNull View messageSettingDiv4, @NonNull Group messageSettingGroup,
      @NonNull ConstraintLayout messageSettingImLayout,
      @NonNull TextView messageSettingNoticeStatus,
      @NonNull AppCompatButton messageSettingOpenBtn,
      @NonNull Switch messageSettingPrivateMsgSwitch, @NonNull Switch messageSettingPushSwitch,
      @NonNull TextView messageSettingReceiveCloseTip,
      @NonNull TextView messageSettingReceiveNewMsg,
      @NonNull TextView messageSettingReceivePrivateMsg,
      @NonNull TextView messageSettingReceivePush,
      @NonNull TextView messageSettingReceiveRemindTip,
      @NonNull ConstraintLayout messageSettingRemindingLayout) {
    this.rootView = rootView;
    this.messageSettingDiv1 = messageSettingDiv1;
    this.messageSettingDiv3 = messageSettingDiv3;
    this.messageSettingDiv4 = messageSettingDiv4;
    this.messageSettingGroup = messageSettingGroup;
    this.messageSettingImLayout = messageSettingImLayout;
    this.messageSettingNoticeStatus = messageSettingNoticeStatus;
    this.messageSettingOpenBtn = messageSettingOpenBtn;
    this.messageSettingPrivateMsgSwitch = messageSettingPrivateMsgSwitch;
    this.messageSettingPushSwitch = messageSettingPushSwitch;
    this.messageSettingReceiveCloseTip = messageSettingReceiveCloseTip;
    this.messageSettingReceiveNewMsg = messageSettingReceiveNewMsg;
    this.messageSettingReceivePrivateMsg = messageSettingReceivePrivateMsg;
    this.messageSettingReceivePush = messageSettingReceivePush;
    this.messageSettingReceiveRemindTip = messageSettingReceiveRemindTip;
    this.messageSettingRemindingLayout = messageSettingRemindingLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the root's layout params here. Attaching happens in the
    // addView below, which needs parent to be non-null.
    View root = inflater.inflate(ResourceIds.Layout2.activity_message_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageSettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Checks run top to bottom and stop at the first failure, so no later id is looked up once
      // one is absent. For example, a missing message_setting_group leaves id on that value, and
      // the three dividers found before it are dropped.
      id = ResourceIds.Id.message_setting_div1;
      View messageSettingDiv1 = ViewBindings.findChildViewById(rootView, id);
      if (messageSettingDiv1 == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_setting_div3;
      View messageSettingDiv3 = ViewBindings.findChildViewById(rootView, id);
      if (messageSettingDiv3 == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_setting_div4;
      View messageSettingDiv4 = ViewBindings.findChildViewById(rootView, id);
      if (messageSettingDiv4 == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_setting_group;
      // findChildViewById is generic and its type comes from this assignment, so a view of another
      // class carrying this id fails with a ClassCastException rather than taking the missing-id
      // path.
      Group messageSettingGroup = ViewBindings.findChildViewById(rootView, id);
      if (messageSettingGroup == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_setting_im_layout;
      ConstraintLayout messageSettingImLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageSettingImLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_setting_notice_status;
      TextView messageSettingNoticeStatus = ViewBindings.findChildViewById(rootView, id);
      if (messageSettingNoticeStatus == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_setting_open_btn;
      AppCompatButton messageSettingOpenBtn = ViewBindings.findChildViewById(rootView, id);
      if (messageSettingOpenBtn == null) {
        break missingId;
      }

      // Both switches are required in the same way as the text views, so a layout without them
      // makes bind throw.
      id = ResourceIds.Id.message_setting_private_msg_switch;
      Switch messageSettingPrivateMsgSwitch = ViewBindings.findChildViewById(rootView, id);
      if (messageSettingPrivateMsgSwitch == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_setting_push_switch;
      Switch messageSettingPushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (messageSettingPushSwitch == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_setting_receive_close_tip;
      TextView messageSettingReceiveCloseTip = ViewBindings.findChildViewById(rootView, id);
      if (messageSettingReceiveCloseTip == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_setting_receive_new_msg;
      TextView messageSettingReceiveNewMsg = ViewBindings.findChildViewById(rootView, id);
      if (messageSettingReceiveNewMsg == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_setting_receive_private_msg;
      TextView messageSettingReceivePrivateMsg = ViewBindings.findChildViewById(rootView, id);
      if (messageSettingReceivePrivateMsg == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_setting_receive_push;
      TextView messageSettingReceivePush = ViewBindings.findChildViewById(rootView, id);
      if (messageSettingReceivePush == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_setting_receive_remind_tip;
      TextView messageSettingReceiveRemindTip = ViewBindings.findChildViewById(rootView, id);
      if (messageSettingReceiveRemindTip == null) {
        break missingId;
      }

      id = ResourceIds.Id.message_setting_reminding_layout;
      ConstraintLayout messageSettingRemindingLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageSettingRemindingLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here instead of the missing-id error.
      return new ActivityMessageSettingBinding((FrameLayout) rootView, messageSettingDiv1,
          messageSettingDiv3, messageSettingDiv4, messageSettingGroup, messageSettingImLayout,
          messageSettingNoticeStatus, messageSettingOpenBtn, messageSettingPrivateMsgSwitch,
          messageSettingPushSwitch, messageSettingReceiveCloseTip, messageSettingReceiveNewMsg,
          messageSettingReceivePrivateMsg, messageSettingReceivePush, messageSettingReceiveRemindTip,
          messageSettingRemindingLayout);
    }
    // Reached only by a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
