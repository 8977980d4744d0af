/*
 * Binds a BookmarkCommentBar's views by looking them up by id under a source view, storing the
 * edit text and send button in the bar's fields, and wiring the send button's click to
 * sendComment. unbind clears those fields and the listener, and calling it a second time throws.
 */
package com.bralalix.newstudios.userinfo.bookmark.comment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class BookmarkCommentBar_ViewBinding implements Unbinder {
  private BookmarkCommentBar target;

  private View sendButtonView;

  @UiThread
  public BookmarkCommentBar_ViewBinding(BookmarkCommentBar target) {
    // The bar itself is the search root, so both views must be among its own descendants.
    this(target, target);
  }

  @UiThread
  public BookmarkCommentBar_ViewBinding(final BookmarkCommentBar target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.movie_detail_comment_edittext, "field 'mInputCommentEditText'", BookmarkCommentEditText.class);
    view = Utils.findRequiredView(source, R.id.movie_detail_send_comment_btn, "field 'mSendButton' and method 'onSendClick'");
    target.sendButton = view;
    sendButtonView = view;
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
    BookmarkCommentBar target = this.target;
    // Because target is read once and then nulled, any later unbind call fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.sendButton = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
