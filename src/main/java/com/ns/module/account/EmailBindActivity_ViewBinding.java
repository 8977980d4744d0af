/*
 * Binds the email edit text of an email-binding screen to the activity and makes the
 * title_right_text view call submitEmail when clicked; unbind undoes both exactly once.
 */
package com.ns.module.account;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.CommonResource.CommonIdResource;
import com.ns.module.common.base.BaseMagicActivity_ViewBinding;

public class EmailBindActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private EmailBindActivity target;

  private View view2;

  @UiThread
  public EmailBindActivity_ViewBinding(EmailBindActivity target) {
    // The decor view is the search root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailBindActivity_ViewBinding(final EmailBindActivity target, View source) {
    super(target, source);

    this.target = target;

    target.emailEditText = Utils.findRequiredViewAsType(source, CommonIdResource.email_edittext, "field 'mEmailText'", EditText.class);
    View view;
    // This view only gets a click handler; view2 keeps it so unbind can remove the listener.
    view = Utils.findRequiredView(source, CommonIdResource.title_right_text, "method 'onSendClick'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitEmail();
      }
    });
  }

  @Override
  public void unbind() {
    EmailBindActivity target = this.target;
    // A repeated unbind throws instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;

    view2.setOnClickListener(null);
    view2 = null;

    super.unbind();
  }
}
