/*
 * Binds QAResultActivity to its layout: it stores the result recycler view on the activity and
 * forwards taps on the left and right result buttons and the title's right text to onBackClick,
 * onCouponClick and onSkipClick. All lookups happen in the constructor, which fails if a required
 * id is absent. unbind clears everything and throws if it is called a second time.
 */
package com.bralalix.newstudios.qa;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.base.BaseMagicActivity_ViewBinding;
import com.bralalix.newstudios.R;

public class QAResultActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private QAResultActivity target;

  private View viewQaResultLeft;

  private View viewQaResultRight;

  private View viewTitleRightText;

  @UiThread
  public QAResultActivity_ViewBinding(QAResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QAResultActivity_ViewBinding(final QAResultActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The recycler view is the only view stored on the activity; the three buttons are kept in
    // this class just so their listeners can be removed.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.qa_result_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.qa_result_left, "method 'onCloseButtonClick'");
    viewQaResultLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.qa_result_right, "method 'onStartCouponsButtonClick'");
    viewQaResultRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCouponClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_text, "method 'onSkipClick'");
    viewTitleRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
  }

  @Override
  public void unbind() {
    QAResultActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw instead of touching
    // the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewQaResultLeft.setOnClickListener(null);
    viewQaResultLeft = null;
    viewQaResultRight.setOnClickListener(null);
    viewQaResultRight = null;
    viewTitleRightText.setOnClickListener(null);
    viewTitleRightText = null;

    // Base-class bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
