/*
 * Binds NSCoverDialog's cover image and confirm button fields, and routes clicks on the confirm
 * and close views to the dialog through debouncing listeners. unbind nulls those fields, removes
 * both listeners and may run only once.
 */
package com.bralalix.newstudios.views;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class NSCoverDialog_ViewBinding implements Unbinder {
  private NSCoverDialog target;

  private View confirmView;

  private View closeView;

  @UiThread
  public NSCoverDialog_ViewBinding(final NSCoverDialog target, View source) {
    this.target = target;

    View view;
    target.coverView = Utils.findRequiredViewAsType(source, R.id.ns_cover_cover, "field 'mCoverView'", ImageView.class);
    // The confirm view is both a field and a click target, so it is looked up once and then cast.
    // castView checks that it is an AppCompatButton.
    view = Utils.findRequiredView(source, R.id.ns_cover_confirm, "field 'mConfirmButton' and method 'onConfirmClick'");
    target.confirmButton = Utils.castView(view, R.id.ns_cover_confirm, "field 'mConfirmButton'", AppCompatButton.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    // The close view only triggers onCloseClick and is kept here so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.ns_cover_close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy of target is kept so its fields can still be nulled after this.target is
    // cleared, which marks the binding as used.
    NSCoverDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverView = null;
    target.confirmButton = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
