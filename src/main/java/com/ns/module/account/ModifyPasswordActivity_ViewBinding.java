/*
 * Fills ModifyPasswordActivity's new-password and repeat-password inputs from the layout and sends
 * taps on the title bar's right text to submitNewPassword. The base class binds its views before
 * this class does. unbind detaches the listener and nulls both fields, then lets the base class
 * unbind.
 */
package com.ns.module.account;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.CommonResource;
import com.ns.module.common.base.BaseMagicActivity_ViewBinding;

public class ModifyPasswordActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private ModifyPasswordActivity target;

  private View submitView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Uses the decor view as the search root, which needs setContentView to have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.newPasswordEditText = Utils.findRequiredViewAsType(source, CommonResource.id.new_password, "field 'mNewPassword'", EditText.class);
    target.repeatPasswordEditText = Utils.findRequiredViewAsType(source, CommonResource.id.repeat_password, "field 'mRepeatPassword'", EditText.class);
    View view;
    // This view is bound only for its click, not to an activity field, so it is kept in submitView
    // for unbind.
    view = Utils.findRequiredView(source, CommonResource.id.title_right_text, "method 'onSubmitClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitNewPassword();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // Any second call lands here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPasswordEditText = null;
    target.repeatPasswordEditText = null;

    // Detach before dropping the reference, or the view would keep the listener and, through it,
    // the activity.
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
