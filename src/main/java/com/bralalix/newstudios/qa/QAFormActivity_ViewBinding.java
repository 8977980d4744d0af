/*
 * Binds QAFormActivity to its layout: it looks up the previous and next buttons, the recycler view
 * and the title bar's right-hand text, and stores them in the activity's fields. Taps on those
 * three buttons go to showLastPage, showNextPage and navigateBack. The constructor does every
 * lookup at once and fails with an exception if a required id is missing. unbind reverses that
 * work and may run only once, after which the activity's view fields are null.
 */
package com.bralalix.newstudios.qa;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.base.BaseMagicActivity_ViewBinding;
import com.bralalix.newstudios.R;

public class QAFormActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private QAFormActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view; the two fields below
   * follow the same pattern.
   */
  private View viewQaFormLast;

  private View viewQaFormNext;

  private View viewTitleRightText;

  @UiThread
  public QAFormActivity_ViewBinding(QAFormActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QAFormActivity_ViewBinding(final QAFormActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.qa_form_last, "field 'mLastView' and method 'onLastButtonClick'");
    target.lastButton = Utils.castView(view, R.id.qa_form_last, "field 'mLastView'", TextView.class);
    viewQaFormLast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLastPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.qa_form_next, "field 'mNextView' and method 'onNextButtonClick'");
    target.nextButton = Utils.castView(view, R.id.qa_form_next, "field 'mNextView'", TextView.class);
    viewQaFormNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNextPage();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.qa_form_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The title text is wired for clicks but not stored on the activity; tapping it leaves the
    // form through navigateBack.
    view = Utils.findRequiredView(source, R.id.title_right_text, "method 'onSkipClick'");
    viewTitleRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateBack();
      }
    });
  }

  @Override
  public void unbind() {
    QAFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lastButton = null;
    target.nextButton = null;
    target.recyclerView = null;

    viewQaFormLast.setOnClickListener(null);
    viewQaFormLast = null;
    viewQaFormNext.setOnClickListener(null);
    viewQaFormNext = null;
    viewTitleRightText.setOnClickListener(null);
    viewTitleRightText = null;

    super.unbind();
  }
}
