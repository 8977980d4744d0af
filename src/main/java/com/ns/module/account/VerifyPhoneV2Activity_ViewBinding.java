/*
 * Binds VerifyPhoneV2Activity's phone and code inputs, region name and region code labels,
 * send-code button and confirm button to the activity. Three clicks are routed: send-code calls
 * sendCode, the title bar's right text calls submitVerification, and the region row calls
 * openRegionPicker. The code input here uses a different id than in the other activities,
 * bind_phone_code. Each clickable view is saved in its own field before the shared local variable
 * is reused. unbind reverses everything, with the six activity fields cleared first, then the
 * three listeners, and the base class last.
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

public class VerifyPhoneV2Activity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private VerifyPhoneV2Activity target;

  /**
   * Holds the send-code view only so unbind can detach its listener.
   */
  private View sendCodeView;
  private View submitView;
  private View regionView;

  @UiThread
  public VerifyPhoneV2Activity_ViewBinding(VerifyPhoneV2Activity target) {
    // Needs the activity's content view already in place, because every lookup below is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyPhoneV2Activity_ViewBinding(VerifyPhoneV2Activity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.phoneEdit = Utils.findRequiredViewAsType(source, CommonResource.id.phone_editext, "field 'mPhoneNumber'", EditText.class);
    // One lookup feeds both getCodeView and the click handler, so a layout without this id fails
    // here with IllegalStateException.
    view = Utils.findRequiredView(source, CommonResource.id.get_verification_code, "field 'mSendCodeBtn' and method 'onSendCodeClick'");
    target.getCodeView = Utils.castView(view, CommonResource.id.get_verification_code, "field 'mSendCodeBtn'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    target.codeEdit = Utils.findRequiredViewAsType(source, CommonResource.id.bind_phone_code, "field 'mVerificationCode'", EditText.class);
    target.regionNameView = Utils.findRequiredViewAsType(source, CommonResource.id.region_text, "field 'mRegionText'", TextView.class);
    target.regionCodeView = Utils.findRequiredViewAsType(source, CommonResource.id.region_code, "field 'mRegionNumber'", TextView.class);
    // The title bar's right text is cast to TextView as confirmView and also receives the submit
    // listener.
    view = Utils.findRequiredView(source, CommonResource.id.title_right_text, "field 'mRegisterBtn' and method 'onRegisterClick'");
    target.confirmView = Utils.castView(view, CommonResource.id.title_right_text, "field 'mRegisterBtn'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitVerification();
      }
    });
    // The region row gets only a listener; the two region labels bound above are separate views.
    view = Utils.findRequiredView(source, CommonResource.id.region_layout, "method 'onRegionClick'");
    regionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRegionPicker();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyPhoneV2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes a second unbind throw at the check above.
    this.target = null;

    target.phoneEdit = null;
    target.getCodeView = null;
    target.codeEdit = null;
    target.regionNameView = null;
    target.regionCodeView = null;
    target.confirmView = null;

    // Detaching each listener drops its reference to the activity before the fields are nulled.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    regionView.setOnClickListener(null);
    regionView = null;

    // Runs last so the base class clears its bindings only after this class has cleared its own.
    super.unbind();
  }
}
