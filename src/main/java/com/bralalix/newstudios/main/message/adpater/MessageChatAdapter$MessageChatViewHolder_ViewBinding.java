/*
 * Binds the six view fields of a chat row holder to views found by id in an inflated row, and
 * later clears them. The constructor runs once per holder with its row view. unbind may then be
 * called once; a second call throws because the target reference is already null.
 */
package com.bralalix.newstudios.main.message.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.R;

public class MessageChatAdapter$MessageChatViewHolder_ViewBinding implements Unbinder {
  private MessageChatAdapter.MessageChatViewHolder target;

  @UiThread
  public MessageChatAdapter$MessageChatViewHolder_ViewBinding(
      MessageChatAdapter.MessageChatViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another class, and
    // the quoted text names the field in that error.
    target.avatarWithVView = Utils.findRequiredViewAsType(source, R.id.message_chat_avatar, "field 'avatarWithVView'", AvatarWithVView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.msessage_chat_time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.message_chat_content, "field 'content'", TextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.message_chat_content_image, "field 'pic'", ImageView.class);
    target.failure = Utils.findRequiredViewAsType(source, R.id.message_chat_failure, "field 'failure'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.message_chat_loading, "field 'loading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageChatAdapter.MessageChatViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    target.avatarWithVView = null;
    target.time = null;
    target.content = null;
    target.pic = null;
    target.failure = null;
    target.loading = null;
  }
}
