/*
 * Binds a MessageSettingActivity's notification-setting views by id, on top of what the base
 * activity binding already binds. The base constructor runs first and super.unbind runs last, so
 * the base bindings outlive this class's own during teardown. Three views get debouncing click
 * listeners that call activity methods. Those views are kept here so unbind can detach the
 * listeners.
 */
package com.bralalix.newstudios.main.message;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.base.BaseMagicActivity_ViewBinding;
import com.bralalix.newstudios.R;

public class MessageSettingActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private MessageSettingActivity target;

  private View openButtonView;
  private View remindingLayoutView;
  private View imLayoutView;

  /**
   * Convenience constructor that searches the activity's whole window, using its decor view as the
   * lookup root.
   */
  @UiThread
  public MessageSettingActivity_ViewBinding(MessageSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageSettingActivity_ViewBinding(final MessageSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The open button is stored both on the activity and here. The local copy exists so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.message_setting_open_btn, "field 'settingOpenBtn' and method 'startSettingPage'");
    target.openButton = view;
    openButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openSystemSettings();
      }
    });
    target.noticeStatus = Utils.findRequiredViewAsType(source, R.id.message_setting_notice_status, "field 'noticyStatus'", TextView.class);
    target.pushSwitch = Utils.findRequiredViewAsType(source, R.id.message_setting_push_switch, "field 'pushSwitch'", Switch.class);
    target.privateMsgSwitch = Utils.findRequiredViewAsType(source, R.id.message_setting_private_msg_switch, "field 'imMsgSwitch'", Switch.class);
    // settingGroup is a ConstraintLayout Group, which sets the visibility of all the views it
    // references together.
    target.settingGroup = Utils.findRequiredViewAsType(source, R.id.message_setting_group, "field 'group'", Group.class);

    // The reminding and IM rows are whole layouts acting as tap targets for the push and
    // private-message switches; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.message_setting_reminding_layout, "method 'remindingClick'");
    remindingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPushSwitch();
      }
    });

    view = Utils.findRequiredView(source, R.id.message_setting_im_layout, "method 'imClick'");
    imLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPrivateMsgSwitch();
      }
    });
  }

  @Override
  public void unbind() {
    MessageSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail at the check above.
    this.target = null;

    target.openButton = null;
    target.noticeStatus = null;
    target.pushSwitch = null;
    target.privateMsgSwitch = null;
    target.settingGroup = null;

    openButtonView.setOnClickListener(null);
    openButtonView = null;
    remindingLayoutView.setOnClickListener(null);
    remindingLayoutView = null;
    imLayoutView.setOnClickListener(null);
    imLayoutView = null;

    // Called last, so the base binding's fields are cleared only after this class's own.
    super.unbind();
  }
}
