/*
 * Binds the comment input bar layout, rooted at a LinearLayout, to its edit text and send button.
 * inflate inflates note_comment_edittext_send and hands it to bind. bind looks up the two children
 * and reuses the root itself as the container field, so that field needs no lookup and cannot be
 * the cause of a failure.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.note.comment.view.NoteCommentEditText;
import com.ns.module.note.NoteResources;

public final class NoteCommentEdittextSendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Resolved from the id movie_detail_comment_edittext, whose name differs from this field's name.
   */
  @NonNull
  public final NoteCommentEditText commentEditText;

  @NonNull
  public final TextView sendButton;

  /**
   * The same object getRoot returns, exposed under a second name with the same type.
   */
  @NonNull
  public final LinearLayout container;

  private NoteCommentEdittextSendBinding(@NonNull LinearLayout root,
      @NonNull NoteCommentEditText commentEditText, @NonNull TextView sendButton,
      @NonNull LinearLayout container) {
    this.root = root;
    this.commentEditText = commentEditText;
    this.sendButton = sendButton;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static NoteCommentEdittextSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteCommentEdittextSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root fitting layout params; attachment only happens through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(NoteResources.Layout2.note_comment_edittext_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteCommentEdittextSendBinding bind(@NonNull View rootView) {
    // Resolve each child view; the first missing one is reported by its resource name.
    int id;
    // Only two lookups can fail here, and id names the first one missing, edit text before send
    // button.
    missingId: {
      id = NoteResources.Id.movie_detail_comment_edittext;
      NoteCommentEditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = NoteResources.Id.movie_detail_send_comment_btn;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // Cast from the root rather than found by id, so it adds no failure path beyond the root
      // cast.
      LinearLayout container = (LinearLayout) rootView;

      return new NoteCommentEdittextSendBinding((LinearLayout) rootView, commentEditText,
          sendButton, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
