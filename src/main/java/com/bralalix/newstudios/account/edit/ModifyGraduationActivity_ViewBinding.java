/*
 * Binds ModifyGraduationActivity's EditText field and makes the title's right-hand view call
 * onSubmitClick, through ButterKnife's DebouncingOnClickListener, which lets only the first of
 * rapid repeated taps through. Views are found under the decor view unless a source view is given.
 * unbind clears the field, the listener and the target, and a second call throws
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

public class ModifyGraduationActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private ModifyGraduationActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View titleRightView;

  @UiThread
  public ModifyGraduationActivity_ViewBinding(ModifyGraduationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyGraduationActivity_ViewBinding(final ModifyGraduationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mGraduationEditText = Utils.findRequiredViewAsType(source, R.id.modify_graduation_edittext, "field 'mGraduationEditText'", EditText.class);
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
    ModifyGraduationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGraduationEditText = null;

    titleRightView.setOnClickListener(null);
    titleRightView = null;

    super.unbind();
  }
}
