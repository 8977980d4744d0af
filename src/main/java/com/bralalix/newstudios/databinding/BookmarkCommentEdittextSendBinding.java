/*
 * Binds the bookmark comment input bar: a LinearLayout root holding a comment edit field and a
 * send button. inflate() leads to bind(), which finds the two children by id and uses the root
 * itself as navigationDetailBar.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.userinfo.bookmark.comment.BookmarkCommentEditText;

public final class BookmarkCommentEdittextSendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BookmarkCommentEditText commentEditText;

  @NonNull
  public final TextView sendCommentButton;

  /**
   * The same object as rootView, exposed under a second name.
   */
  @NonNull
  public final LinearLayout navigationDetailBar;

  private BookmarkCommentEdittextSendBinding(@NonNull LinearLayout rootView,
      @NonNull BookmarkCommentEditText commentEditText, @NonNull TextView sendCommentButton,
      @NonNull LinearLayout navigationDetailBar) {
    this.rootView = rootView;
    this.commentEditText = commentEditText;
    this.sendCommentButton = sendCommentButton;
    this.navigationDetailBar = navigationDetailBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkCommentEdittextSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkCommentEdittextSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when asked, the root is attached separately
    // below.
    View root = inflater.inflate(R.layout.bookmark_comment_edittext_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkCommentEdittextSendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup ids are movie_detail_comment_edittext and movie_detail_send_comment_btn, and
      // they feed commentEditText and sendCommentButton.
      id = R.id.movie_detail_comment_edittext;
      BookmarkCommentEditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.movie_detail_send_comment_btn;
      TextView sendCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (sendCommentButton == null) {
        break missingId;
      }

      // The root itself is the navigation bar, so it needs no lookup and cannot be reported as
      // missing.
      LinearLayout navigationDetailBar = (LinearLayout) rootView;
      return new BookmarkCommentEdittextSendBinding((LinearLayout) rootView, commentEditText,
          sendCommentButton, navigationDetailBar);
    }
    // Reached only when one of the two lookups failed; id holds the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
