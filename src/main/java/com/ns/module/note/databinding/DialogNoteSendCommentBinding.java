/*
 * Binds the dialog_note_send_comment resource, whose RelativeLayout root holds one NoteCommentBar
 * child found by dialog_send_comment_commentbar. inflate parses the layout and passes its root to
 * bind, which either returns the binding or throws naming the missing id.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.note.comment.view.NoteCommentBar;
import com.ns.module.note.NoteResources;

public final class DialogNoteSendCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final NoteCommentBar commentBar;

  /**
   * Reachable only from bind, after the comment bar lookup has returned non-null.
   */
  private DialogNoteSendCommentBinding(@NonNull RelativeLayout root,
      @NonNull NoteCommentBar commentBar) {
    this.root = root;
    this.commentBar = commentBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogNoteSendCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoteSendCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's root, not parent, which is what
    // bind expects. Attaching, if requested, happens on the next lines and needs a non-null
    // parent.
    View root = inflater.inflate(NoteResources.Layout2.dialog_note_send_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteSendCommentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its resource id still in id.
    int id;
    missingId: {
      id = NoteResources.Id.dialog_send_comment_commentbar;
      NoteCommentBar commentBar = ViewBindings.findChildViewById(rootView, id);
      if (commentBar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new DialogNoteSendCommentBinding((RelativeLayout) rootView, commentBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
