/*
 * Binds the original-message and revoke-notice text views of a revoked-message item into the
 * holder, and drops both on unbind. A second unbind throws because the target is already cleared.
 */
package com.bralalix.newstudios.main.message.v2.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class RevokeMessageChatViewHolder_ViewBinding implements Unbinder {
  private RevokeMessageChatViewHolder target;

  @UiThread
  public RevokeMessageChatViewHolder_ViewBinding(RevokeMessageChatViewHolder target, View source) {
    this.target = target;

    // Throws if either id is missing under source or the view is not a TextView.
    target.originText = Utils.findRequiredViewAsType(source, R.id.origin_msg, "field 'originMsgTextView'", TextView.class);
    target.revokeText = Utils.findRequiredViewAsType(source, R.id.revoke_msg, "field 'revokeMsgView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RevokeMessageChatViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.originText = null;
    target.revokeText = null;
  }
}
