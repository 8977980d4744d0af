/*
 * Binds ReportActivity's recycler view and its commit button on top of the base activity binding,
 * which the superclass constructor sets up first. A tap on commit is debounced and calls the
 * activity's commit method. unbind releases this class's references and listener, then hands off
 * to the base unbind.
 */
package com.bralalix.newstudios.report;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.base.BaseMagicActivity_ViewBinding;
import com.bralalix.newstudios.R;

public class ReportActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private ReportActivity target;

  private View commitView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // With no explicit root, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    // The base binding must run first so the inherited fields are set before this class adds its
    // own.
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.report_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.report_commit, "method 'onCommitClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The base unbind runs last, after this class's field and listener are released, mirroring the
    // construction order.
    commitView.setOnClickListener(null);
    commitView = null;

    super.unbind();
  }
}
