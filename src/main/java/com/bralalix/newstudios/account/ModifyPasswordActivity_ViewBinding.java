/*
 * Binds ModifyPasswordActivity's two password fields and routes debounced taps on title_right_text
 * to onSubmitClick(). unbind() clears the fields, detaches that listener, then releases the base
 * binding, and throws if called twice.
 */
package com.bralalix.newstudios.account;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.BaseMagicActivity_ViewBinding;

public class ModifyPasswordActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private ModifyPasswordActivity target;

  private View titleRightTextView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Searches the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'mNewPassword'", EditText.class);
    target.mRepeatPassword = Utils.findRequiredViewAsType(source, R.id.repeat_password, "field 'mRepeatPassword'", EditText.class);
    View view;
    // The submit view is stored in titleRightTextView only so that unbind() can remove its
    // listener, which captures target.
    view = Utils.findRequiredView(source, R.id.title_right_text, "method 'onSubmitClick'");
    titleRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // target doubles as the bound flag: null means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewPassword = null;
    target.mRepeatPassword = null;

    titleRightTextView.setOnClickListener(null);
    titleRightTextView = null;

    super.unbind();
  }
}
