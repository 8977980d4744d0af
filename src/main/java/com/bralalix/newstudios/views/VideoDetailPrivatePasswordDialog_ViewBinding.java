/*
 * Binds a VideoDetailPrivatePasswordDialog to its layout: the constructor finds four views in
 * source, stores them in the dialog's fields and sends debounced commit clicks to submitPassword.
 * unbind reverses this and may run only once.
 */
package com.bralalix.newstudios.views;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.bralalix.newstudios.R;

public class VideoDetailPrivatePasswordDialog_ViewBinding implements Unbinder {
  private VideoDetailPrivatePasswordDialog target;

  /**
   * Kept so unbind can remove the commit view's click listener.
   */
  private View view7f0a0680;

  @UiThread
  public VideoDetailPrivatePasswordDialog_ViewBinding(final VideoDetailPrivatePasswordDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.item_video_detail_private_avatar, "field 'mAvatarView'", AvatarWithVView.class);
    target.authorView = Utils.findRequiredViewAsType(source, R.id.item_video_detail_private_author, "field 'mAuthorView'", CompoundDrawablesTextView.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.item_video_detail_private_password, "field 'mPasswordView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.item_video_detail_private_commit, "field 'mCommitView' and method 'onCommitClick'");
    target.commitButton = Utils.castView(view, R.id.item_video_detail_private_commit, "field 'mCommitView'", TextView.class);
    view7f0a0680 = view;
    // Debouncing drops taps that follow too closely on the last one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailPrivatePasswordDialog target = this.target;
    // Because target is nulled next, any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.authorView = null;
    target.passwordInput = null;
    target.commitButton = null;

    // Removes the listener, whose anonymous class holds a reference to the dialog.
    view7f0a0680.setOnClickListener(null);
    view7f0a0680 = null;
  }
}
