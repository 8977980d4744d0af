/*
 * Binds a phone-binding form: two edit texts, two region labels, a send-code control, a submit
 * control and a region row that opens a picker. The send-code and submit views are both stored on
 * the activity as TextViews and also get click listeners, so each is found once with
 * findRequiredView and then cast with castView. unbind clears the fields and listeners exactly
 * once before the base class releases its own bindings.
 */
package com.ns.module.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.CommonResource.CommonIdResource;
import com.ns.module.common.base.BaseMagicActivity_ViewBinding;

public class BindPhoneActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private BindPhoneActivity target;

  /**
   * view2, view3 and view4 hold the send-code, submit and region views so that unbind can detach
   * their listeners.
   */
  private View view2;

  private View view3;

  private View view4;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // The decor view is the search root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, CommonIdResource.get_verification_code, "field 'mBindPhoneSendCodeBtn' and method 'onSendCodeClick'");
    // castView throws if the found view is not a TextView; the uncast view is reused to attach the
    // listener.
    target.sendCodeView = Utils.castView(view, CommonIdResource.get_verification_code, "field 'mBindPhoneSendCodeBtn'", TextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendVerificationCode();
      }
    });
    target.bindPhoneCodeEditText = Utils.findRequiredViewAsType(source, CommonIdResource.bind_phone_code, "field 'mBindPhoneCodeEdit'", EditText.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, CommonIdResource.phone_editext, "field 'mBindPhonePhoneNumber'", EditText.class);
    target.regionNameText = Utils.findRequiredViewAsType(source, CommonIdResource.region_text, "field 'mRegionText'", TextView.class);
    target.regionCodeText = Utils.findRequiredViewAsType(source, CommonIdResource.region_code, "field 'mRegionNumber'", TextView.class);
    view = Utils.findRequiredView(source, CommonIdResource.title_right_text, "field 'mBindPhoneBtn' and method 'onBindPhoneClick'");
    target.submitButton = Utils.castView(view, CommonIdResource.title_right_text, "field 'mBindPhoneBtn'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitRegister();
      }
    });
    // The region row only gets a click handler and is not stored on the activity.
    view = Utils.findRequiredView(source, CommonIdResource.region_layout, "method 'onRegionClick'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openRegionPicker();
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // Calling unbind twice throws here rather than on a later null field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendCodeView = null;
    target.bindPhoneCodeEditText = null;
    target.phoneEditText = null;
    target.regionNameText = null;
    target.regionCodeText = null;
    target.submitButton = null;

    // Removing the listeners drops their captured reference to the activity.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;

    super.unbind();
  }
}
