/*
 * Binds ModifyPhoneActivity's region labels, send-code button, and phone and code inputs.
 * Debounced taps on the send-code button, title_right_text and region_layout are routed to
 * onSendCodeClick(), onModifyPhoneClick() and onRegionClick(). These three click views are held
 * here so that unbind() can detach their listeners. unbind() also nulls the activity's five
 * fields, which is why onTimeChange checks mSendCodeBtn for null.
 */
package com.bralalix.newstudios.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.BaseMagicActivity_ViewBinding;

public class ModifyPhoneActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private ModifyPhoneActivity target;

  private View sendCodeView;

  private View regionLayoutView;

  private View titleRightTextView;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRegionText = Utils.findRequiredViewAsType(source, R.id.region_text, "field 'mRegionText'", TextView.class);
    target.mRegionNumber = Utils.findRequiredViewAsType(source, R.id.region_code, "field 'mRegionNumber'", TextView.class);
    View view;
    // get_verification_code is both a field and a click target: it is fetched once, cast-checked
    // as a TextView for mSendCodeBtn, and kept untyped in sendCodeView for unbind().
    view = Utils.findRequiredView(source, R.id.get_verification_code, "field 'mSendCodeBtn' and method 'onSendCodeClick'");
    target.mSendCodeBtn = Utils.castView(view, R.id.get_verification_code, "field 'mSendCodeBtn'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendCodeClick();
      }
    });
    target.mModifyPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_editext, "field 'mModifyPhoneEdit'", EditText.class);
    target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.verification_code_edit, "field 'mCodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.title_right_text, "method 'onModifyPhoneClick'");
    titleRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModifyPhoneClick();
      }
    });
    // region_layout has no activity field, so this binding's reference is the only handle for
    // removing its listener.
    view = Utils.findRequiredView(source, R.id.region_layout, "method 'onRegionClick'");
    regionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegionClick();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // A second unbind() throws here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRegionText = null;
    target.mRegionNumber = null;
    target.mSendCodeBtn = null;
    target.mModifyPhoneEdit = null;
    target.mCodeEdit = null;

    // The listeners hold the final target, so they are removed to drop the views' reference to the
    // activity.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    titleRightTextView.setOnClickListener(null);
    titleRightTextView = null;
    regionLayoutView.setOnClickListener(null);
    regionLayoutView = null;

    super.unbind();
  }
}
