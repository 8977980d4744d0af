/*
 * Connects ForgetPasswordActivity to its layout: it fills the activity's two password inputs and
 * turns a click on the title bar's right text into a call to submitNewPassword. The constructor
 * runs the base binding first, then looks up each view. unbind undoes this work, clearing the
 * fields and the listener before the base class clears its own bindings.
 */
package com.ns.module.account;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.CommonResource;
import com.ns.module.common.base.BaseMagicActivity_ViewBinding;

public class ForgetPasswordActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  /**
   * Set to null by unbind; a null here is how a second unbind call is detected.
   */
  private ForgetPasswordActivity target;

  private View submitView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Looks up views under the window's decor view, so the content view must already be set or the
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws IllegalStateException if the id is absent or the view is not an EditText; the quoted
    // text only labels that error.
    target.newPasswordEditText = Utils.findRequiredViewAsType(source, CommonResource.id.new_password, "field 'mNewPassword'", EditText.class);
    target.repeatPasswordEditText = Utils.findRequiredViewAsType(source, CommonResource.id.repeat_password, "field 'mRepeatPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, CommonResource.id.title_right_text, "method 'onSubmitClick'");
    submitView = view;
    // The debouncing listener drops a burst of repeat taps, so a fast double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitNewPassword();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPasswordEditText = null;
    target.repeatPasswordEditText = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
