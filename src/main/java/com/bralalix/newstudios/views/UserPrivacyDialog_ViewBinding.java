/*
 * Binds a UserPrivacyDialog to its view: the constructor fills the dialog's contentView field with
 * the TextView under source and hooks the cancel and ok views to onCancelClicked and onOkClicked
 * through debounced listeners. unbind reverses each step, nulling the dialog's field, removing
 * both listeners and dropping the views.
 */
package com.bralalix.newstudios.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class UserPrivacyDialog_ViewBinding implements Unbinder {
  private UserPrivacyDialog target;

  private View cancelView;

  private View okView;

  @UiThread
  public UserPrivacyDialog_ViewBinding(final UserPrivacyDialog target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the view is absent or is not a TextView.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.user_privacy_content, "field 'mContentView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_privacy_cancel, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_privacy_ok, "method 'onOKClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the dialog's field can still be cleared after this.target is nulled.
    UserPrivacyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
