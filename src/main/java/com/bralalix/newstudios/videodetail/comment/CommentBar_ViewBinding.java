/*
 * Binds a CommentBar's edit text and send button from the passed root view, and calls the bar's
 * sendComment when the send button is clicked. It mirrors BookmarkCommentBar_ViewBinding, with
 * CommentEditText in place of BookmarkCommentEditText.
 */
package com.bralalix.newstudios.videodetail.comment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class CommentBar_ViewBinding implements Unbinder {
  private CommentBar target;

  private View sendButtonView;

  @UiThread
  public CommentBar_ViewBinding(CommentBar target) {
    // Passing the bar as both target and source searches the bar's own child views.
    this(target, target);
  }

  @UiThread
  public CommentBar_ViewBinding(final CommentBar target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.movie_detail_comment_edittext, "field 'mInputCommentEditText'", CommentEditText.class);
    view = Utils.findRequiredView(source, R.id.movie_detail_send_comment_btn, "field 'mSendButton' and method 'onSendClick'");
    target.sendButton = view;
    sendButtonView = view;
    // Clicks are debounced, so rapid repeated taps lead to a single sendComment call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.sendButton = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
