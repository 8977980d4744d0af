/*
 * Fills ModifyPhoneActivity's region labels, phone and code inputs and send-code button, and
 * routes three clicks: the send-code button to requestBindCode, the title bar's right text to
 * submitModifyPhone and the region row to showRegionPicker. One local view variable is reused for
 * each clickable view. Each one is copied into its own field before the variable is reassigned, so
 * unbind can still reach every listener. unbind nulls five activity fields, then clears the three
 * listeners, then calls the base unbind.
 */
package com.ns.module.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.CommonResource;
import com.ns.module.common.base.BaseMagicActivity_ViewBinding;

public class ModifyPhoneActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private ModifyPhoneActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View sendCodeView;
  private View submitView;
  private View regionView;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.regionText = Utils.findRequiredViewAsType(source, CommonResource.id.region_text, "field 'mRegionText'", TextView.class);
    target.regionCodeText = Utils.findRequiredViewAsType(source, CommonResource.id.region_code, "field 'mRegionNumber'", TextView.class);
    // A single lookup serves both a field and a click handler; castView then checks that the view
    // is a TextView and throws if it is not.
    view = Utils.findRequiredView(source, CommonResource.id.get_verification_code, "field 'mSendCodeBtn' and method 'onSendCodeClick'");
    target.sendCodeButton = Utils.castView(view, CommonResource.id.get_verification_code, "field 'mSendCodeBtn'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestBindCode();
      }
    });
    target.phoneEdit = Utils.findRequiredViewAsType(source, CommonResource.id.phone_editext, "field 'mModifyPhoneEdit'", EditText.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, CommonResource.id.verification_code_edit, "field 'mCodeEdit'", EditText.class);
    // The submit and region views are bound only for their clicks, so no activity field receives
    // them.
    view = Utils.findRequiredView(source, CommonResource.id.title_right_text, "method 'onModifyPhoneClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitModifyPhone();
      }
    });
    view = Utils.findRequiredView(source, CommonResource.id.region_layout, "method 'onRegionClick'");
    regionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRegionPicker();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above instead of clearing
    // views twice.
    this.target = null;

    target.regionText = null;
    target.regionCodeText = null;
    target.sendCodeButton = null;
    target.phoneEdit = null;
    target.codeEdit = null;

    // Clearing each listener releases the anonymous listener's hold on the activity.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    regionView.setOnClickListener(null);
    regionView = null;

    super.unbind();
  }
}
