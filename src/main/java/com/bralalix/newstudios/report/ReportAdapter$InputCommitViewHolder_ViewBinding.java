/*
 * Looks up the EditText of a report input row in its inflated view and stores it on the holder,
 * then nulls that field on unbind so the holder no longer holds the view.
 */
package com.bralalix.newstudios.report;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class ReportAdapter$InputCommitViewHolder_ViewBinding implements Unbinder {
  private ReportAdapter.InputViewHolder target;

  @UiThread
  public ReportAdapter$InputCommitViewHolder_ViewBinding(
      ReportAdapter.InputViewHolder target, View source) {
    this.target = target;

    target.editView = Utils.findRequiredViewAsType(source, R.id.item_report_input_edit, "field 'inputView'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportAdapter.InputViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editView = null;
  }
}
