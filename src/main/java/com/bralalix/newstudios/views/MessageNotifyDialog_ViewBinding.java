/*
 * Binds the dialog's close view to MessageNotifyDialog.onCloseClick through a debouncing click
 * listener. unbind detaches that listener and releases the target.
 */
package com.bralalix.newstudios.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class MessageNotifyDialog_ViewBinding implements Unbinder {
  private MessageNotifyDialog target;

  private View closeView;

  @UiThread
  public MessageNotifyDialog_ViewBinding(final MessageNotifyDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the view is missing from the layout, and the quoted text names
    // the binding in that error.
    view = Utils.findRequiredView(source, R.id.dialog_message_notify_close, "method 'onCloseClick'");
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
    // Calling unbind a second time throws. The first call clears target, and the listener is
    // removed so the view no longer refers to the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    closeView.setOnClickListener(null);
    closeView = null;
  }
}
