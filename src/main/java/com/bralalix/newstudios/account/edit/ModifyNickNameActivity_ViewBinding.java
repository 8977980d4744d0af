/*
 * Binds ModifyNickNameActivity's nickname EditText field and makes the title's right-hand view
 * call onSubmitClick, through ButterKnife's DebouncingOnClickListener, which lets only the first
 * of rapid repeated taps through. Views are found under the decor view unless a source view is
 * given. unbind clears the field, the listener and the target, and a second call throws
 * IllegalStateException.
 */
package com.bralalix.newstudios.account.edit;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.BaseMagicActivity_ViewBinding;

public class ModifyNickNameActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private ModifyNickNameActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View titleRightView;

  @UiThread
  public ModifyNickNameActivity_ViewBinding(ModifyNickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNickNameActivity_ViewBinding(final ModifyNickNameActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mNickEditText = Utils.findRequiredViewAsType(source, R.id.nick_edittext, "field 'mNickEditText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_right_text, "method 'onSubmitClick'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyNickNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNickEditText = null;

    titleRightView.setOnClickListener(null);
    titleRightView = null;

    super.unbind();
  }
}
