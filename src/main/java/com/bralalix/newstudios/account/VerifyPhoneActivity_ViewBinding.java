/*
 * Finds the code field, send-code button, title and next-step button in the activity's view tree
 * and stores them in the activity's fields. Clicks on the two buttons go to onSendCodeClick and
 * onSubmitClick through debouncing listeners. unbind nulls the four fields, detaches both
 * listeners and then defers to the base binding; a second call throws.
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

public class VerifyPhoneActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private VerifyPhoneActivity target;

  private View sendCodeView;

  private View submitView;

  @UiThread
  public VerifyPhoneActivity_ViewBinding(VerifyPhoneActivity target) {
    // With no explicit source, the window's decor view is used, so every id is searched in the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyPhoneActivity_ViewBinding(final VerifyPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.phone_editext, "field 'mCodeEdit'", EditText.class);
    View view;
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a TextView before assigning it.
    view = Utils.findRequiredView(source, R.id.get_verification_code, "field 'mSendCode' and method 'onSendCodeClick'");
    target.mSendCode = Utils.castView(view, R.id.get_verification_code, "field 'mSendCode'", TextView.class);
    // Kept only so unbind can remove this listener.
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendCodeClick();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.verify_phone_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_text, "field 'mNextStep' and method 'onSubmitClick'");
    target.mNextStep = Utils.castView(view, R.id.title_right_text, "field 'mNextStep'", TextView.class);
    // Kept for the same reason as sendCodeView.
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyPhoneActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.mCodeEdit = null;
    target.mSendCode = null;
    target.mTitle = null;
    target.mNextStep = null;

    // Detaching the listeners means the views no longer call into the activity after unbind.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
