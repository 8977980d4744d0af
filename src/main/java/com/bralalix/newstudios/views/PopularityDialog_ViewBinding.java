/*
 * Wires a PopularityDialog to its view: the constructor finds the close view under source and
 * sends its debounced clicks to onCloseClick, and unbind removes that listener and clears both
 * references.
 */
package com.bralalix.newstudios.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class PopularityDialog_ViewBinding implements Unbinder {
  private PopularityDialog target;

  private View closeView;

  @UiThread
  public PopularityDialog_ViewBinding(final PopularityDialog dialog, View source) {
    this.target = dialog;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_popularity_close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        dialog.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target doubles as the bound flag, so a second unbind throws instead of touching the already
    // nulled closeView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
