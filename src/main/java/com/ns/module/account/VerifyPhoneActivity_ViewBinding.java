/*
 * Binds VerifyPhoneActivity's phone input, title text, send-code button and next-step button from
 * the layout. Taps on the send-code button call requestVerifyCode, and taps on the title bar's
 * right text call submitVerifyCode. Both clickable views are also stored in activity fields, so
 * the activity can change them while this binding keeps its own references for unbind. unbind
 * nulls the four activity fields and both listeners, then defers to the base class.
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

public class VerifyPhoneActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private VerifyPhoneActivity target;

  private View sendCodeView;
  private View submitView;

  @UiThread
  public VerifyPhoneActivity_ViewBinding(VerifyPhoneActivity target) {
    // The decor view is the search root, so setContentView must run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyPhoneActivity_ViewBinding(VerifyPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The quoted text only names the view in the error thrown when the id is missing or the view
    // is not an EditText.
    target.phoneEdit = Utils.findRequiredViewAsType(source, CommonResource.id.phone_editext, "field 'mCodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, CommonResource.id.get_verification_code, "field 'mSendCode' and method 'onSendCodeClick'");
    target.sendCodeButton = Utils.castView(view, CommonResource.id.get_verification_code, "field 'mSendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestVerifyCode();
      }
    });
    target.titleText2 = Utils.findRequiredViewAsType(source, CommonResource.id.verify_phone_title, "field 'mTitle'", TextView.class);
    // The same title-bar view becomes nextButton and also gets the submit listener.
    view = Utils.findRequiredView(source, CommonResource.id.title_right_text, "field 'mNextStep' and method 'onSubmitClick'");
    target.nextButton = Utils.castView(view, CommonResource.id.title_right_text, "field 'mNextStep'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitVerifyCode();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so calling unbind again throws instead of running twice.
    this.target = null;

    target.phoneEdit = null;
    target.sendCodeButton = null;
    target.titleText2 = null;
    target.nextButton = null;

    // Removing the listeners keeps the views from holding the activity after unbind.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
