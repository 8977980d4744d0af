/*
 * Binds the message settings layout to typed fields: fifteen views under a FrameLayout root. They
 * include two Switch controls, an AppCompatButton, a ConstraintLayout Group and two
 * ConstraintLayout sections. inflate loads R.layout.activity_message_setting and delegates to
 * bind, which checks each id in a fixed order and throws NullPointerException naming the first
 * missing view. Nothing here sets listeners, text or checked state. Callers do that through the
 * public final fields once bind has returned.
 */
package com.bralalix.newstudios.databinding;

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

import com.bralalix.newstudios.R;

public final class ActivityMessageSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * messageSettingDiv1, messageSettingDiv3 and messageSettingDiv4 are bound as plain View, so only
   * View methods apply to them.
   */
  @NonNull
  public final View messageSettingDiv1;

  @NonNull
  public final View messageSettingDiv3;

  @NonNull
  public final View messageSettingDiv4;

  /**
   * A ConstraintLayout Group: its visibility and elevation apply to the views it references in the
   * layout. Those views are listed in the layout, not here.
   */
  @NonNull
  public final Group messageSettingGroup;

  @NonNull
  public final ConstraintLayout messageSettingImLayout;

  @NonNull
  public final TextView messageSettingNoticeStatus;

  /**
   * Typed as AppCompatButton, so the layout must declare that class or a subclass. Otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton messageSettingOpenBtn;

  /**
   * android.widget.Switch; its checked state is read and set through the standard CompoundButton
   * methods, the same as messageSettingPushSwitch.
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
   * Receives every view already checked by bind. The parameters follow the same order as the
   * lookups, which a change to either must keep in step.
   */
  private ActivityMessageSettingBinding(@NonNull FrameLayout rootView,
      @NonNull View messageSettingDiv1, @NonNull View messageSettingDiv3,
      @NonNull View messageSettingDiv4, @NonNull Group messageSettingGroup,
      @NonNull ConstraintLayout messageSettingImLayout,
      @NonNull TextView messageSettingNoticeStatus, @NonNull AppCompatButton messageSettingOpenBtn,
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only supplies LayoutParams; addView attaches later, so root is the
    // inflated view. A true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_message_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageSettingBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // Fifteen checks run top to bottom. Each sets id before its null test, so a break carries the
    // id of the view that failed and skips every later check.
    missingId: {
      id = R.id.message_setting_div1;
      View messageSettingDiv1 = rootView.findViewById(id);
      if (messageSettingDiv1 == null) {
        break missingId;
      }

      id = R.id.message_setting_div3;
      View messageSettingDiv3 = rootView.findViewById(id);
      if (messageSettingDiv3 == null) {
        break missingId;
      }

      id = R.id.message_setting_div4;
      View messageSettingDiv4 = rootView.findViewById(id);
      if (messageSettingDiv4 == null) {
        break missingId;
      }

      id = R.id.message_setting_group;
      Group messageSettingGroup = rootView.findViewById(id);
      if (messageSettingGroup == null) {
        break missingId;
      }

      id = R.id.message_setting_im_layout;
      ConstraintLayout messageSettingImLayout = rootView.findViewById(id);
      if (messageSettingImLayout == null) {
        break missingId;
      }

      id = R.id.message_setting_notice_status;
      TextView messageSettingNoticeStatus = rootView.findViewById(id);
      if (messageSettingNoticeStatus == null) {
        break missingId;
      }

      id = R.id.message_setting_open_btn;
      AppCompatButton messageSettingOpenBtn = rootView.findViewById(id);
      if (messageSettingOpenBtn == null) {
        break missingId;
      }

      id = R.id.message_setting_private_msg_switch;
      // A view with this id but another class throws ClassCastException at this assignment, before
      // the null test, not the missing-view error.
      Switch messageSettingPrivateMsgSwitch = rootView.findViewById(id);
      if (messageSettingPrivateMsgSwitch == null) {
        break missingId;
      }

      id = R.id.message_setting_push_switch;
      Switch messageSettingPushSwitch = rootView.findViewById(id);
      if (messageSettingPushSwitch == null) {
        break missingId;
      }

      id = R.id.message_setting_receive_close_tip;
      TextView messageSettingReceiveCloseTip = rootView.findViewById(id);
      if (messageSettingReceiveCloseTip == null) {
        break missingId;
      }

      id = R.id.message_setting_receive_new_msg;
      TextView messageSettingReceiveNewMsg = rootView.findViewById(id);
      if (messageSettingReceiveNewMsg == null) {
        break missingId;
      }

      id = R.id.message_setting_receive_private_msg;
      TextView messageSettingReceivePrivateMsg = rootView.findViewById(id);
      if (messageSettingReceivePrivateMsg == null) {
        break missingId;
      }

      id = R.id.message_setting_receive_push;
      TextView messageSettingReceivePush = rootView.findViewById(id);
      if (messageSettingReceivePush == null) {
        break missingId;
      }

      id = R.id.message_setting_receive_remind_tip;
      TextView messageSettingReceiveRemindTip = rootView.findViewById(id);
      if (messageSettingReceiveRemindTip == null) {
        break missingId;
      }

      id = R.id.message_setting_reminding_layout;
      ConstraintLayout messageSettingRemindingLayout = rootView.findViewById(id);
      if (messageSettingRemindingLayout == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups return non-null. The FrameLayout cast on the root
      // is the last check and throws ClassCastException for any other root type.
      return new ActivityMessageSettingBinding((FrameLayout) rootView, messageSettingDiv1,
          messageSettingDiv3, messageSettingDiv4, messageSettingGroup, messageSettingImLayout,
          messageSettingNoticeStatus, messageSettingOpenBtn, messageSettingPrivateMsgSwitch,
          messageSettingPushSwitch, messageSettingReceiveCloseTip, messageSettingReceiveNewMsg,
          messageSettingReceivePrivateMsg, messageSettingReceivePush, messageSettingReceiveRemindTip,
          messageSettingRemindingLayout);
    }
    // Example: with every view present except message_setting_push_switch, the first eight checks
    // pass and the ninth breaks, so the message names message_setting_push_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
