/*
 * Binds ModifyAboutActivity's EditText field and makes the title's right-hand view call
 * onSubmitClick, using ButterKnife's DebouncingOnClickListener so rapid repeated taps trigger one
 * submit. Views are found under the decor view unless a source view is given. unbind clears the
 * field, the click listener and the target, and a second call throws IllegalStateException.
 */
package com.bralalix.newstudios.account.edit;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.BaseMagicActivity_ViewBinding;

public class ModifyAboutActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private ModifyAboutActivity target;

  /**
   * Kept so that unbind can detach the click listener from this view.
   */
  private View titleRightView;

  @UiThread
  public ModifyAboutActivity_ViewBinding(ModifyAboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyAboutActivity_ViewBinding(final ModifyAboutActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mAboutEditText = Utils.findRequiredViewAsType(source, R.id.modify_about_edittext, "field 'mAboutEditText'", EditText.class);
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
    ModifyAboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAboutEditText = null;

    titleRightView.setOnClickListener(null);
    titleRightView = null;

    super.unbind();
  }
}
