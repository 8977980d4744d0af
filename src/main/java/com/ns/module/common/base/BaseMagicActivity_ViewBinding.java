/*
 * Connects the back control in a BaseMagicActivity layout to the activity's exitActivity call
 * through ButterKnife. unbind later detaches that listener. The first constructor searches the
 * whole window's decor view.
 */
package com.ns.module.common.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.R;

public class BaseMagicActivity_ViewBinding implements Unbinder {
  private BaseMagicActivity target;

  private View backView;

  @UiThread
  public BaseMagicActivity_ViewBinding(BaseMagicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseMagicActivity_ViewBinding(final BaseMagicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its error names "method 'back'" as the
    // requester.
    view = Utils.findRequiredView(source, R.id.title_left_image_view, "method 'back'");
    backView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // cannot call exitActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMagicActivity target = this.target;
    // A second unbind throws instead of silently repeating. The target is cleared before the view
    // is detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Removing the listener drops the anonymous class, which still holds the activity it captured.
    backView.setOnClickListener(null);
    backView = null;
  }
}
