/*
 * Binds the main and sub title texts of a QATitleViewHolder, both required, and unbind nulls them.
 * A second unbind throws IllegalStateException because target is cleared first.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class QATitleViewHolder_ViewBinding implements Unbinder {
  private QATitleViewHolder target;

  @UiThread
  public QATitleViewHolder_ViewBinding(QATitleViewHolder target, View source) {
    this.target = target;

    // If either id is missing from source, or is not a TextView, the constructor throws.
    target.mainTitleView = Utils.findRequiredViewAsType(source, R.id.item_qa_form_title_main, "field 'mainView'", TextView.class);
    target.subTitleView = Utils.findRequiredViewAsType(source, R.id.item_qa_form_title_sub, "field 'subView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QATitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTitleView = null;
    target.subTitleView = null;
  }
}
