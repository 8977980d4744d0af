/*
 * Finds the state icon and reason title of a report reason row inside the row view and assigns
 * them to the holder's fields; unbind later drops both references.
 */
package com.bralalix.newstudios.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class ReportAdapter$ReasonViewHolder_ViewBinding implements Unbinder {
  private ReportAdapter.ReasonViewHolder target;

  @UiThread
  public ReportAdapter$ReasonViewHolder_ViewBinding(ReportAdapter.ReasonViewHolder target,
      View source) {
    this.target = target;

    // Throws if source has no view of this id and type, so a layout missing either view fails when
    // the binding is built.
    target.stateView = Utils.findRequiredViewAsType(source, R.id.item_report_reason_state, "field 'stateView'", ImageView.class);
    target.reasonTitleView = Utils.findRequiredViewAsType(source, R.id.item_report_reason_title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportAdapter.ReasonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.reasonTitleView = null;
    target.stateView = null;
  }
}
