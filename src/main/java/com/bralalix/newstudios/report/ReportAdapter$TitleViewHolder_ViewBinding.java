/*
 * Binds the prefix and title text views of a report title row to the holder, and releases both
 * when unbind is called.
 */
package com.bralalix.newstudios.report;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class ReportAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private ReportAdapter.TitleViewHolder target;

  @UiThread
  public ReportAdapter$TitleViewHolder_ViewBinding(ReportAdapter.TitleViewHolder target,
      View source) {
    // The target is kept only so unbind can reach the same holder; it is the only state this
    // binding owns.
    this.target = target;

    target.prefixView = Utils.findRequiredViewAsType(source, R.id.item_report_title_prefix, "field 'prefixView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.item_report_title_title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportAdapter.TitleViewHolder target = this.target;
    // Unbind works once per binding: the first call nulls target, and the next one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prefixView = null;
    target.titleView = null;
  }
}
