/*
 * View binding for the comment header layout. inflate builds the layout, and bind looks up its one
 * required text view and returns a holder with typed references to the root ConstraintLayout and
 * that view.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.note.NoteResources;

public final class Note2CommentTopLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commentTotalText;

  private Note2CommentTopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commentTotalText) {
    this.rootView = rootView;
    this.commentTotalText = commentTotalText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Note2CommentTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Note2CommentTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, with the parent only supplying layout params; the
    // view is then added by hand when asked.
    View root = inflater.inflate(NoteResources.LayoutIds.note2_comment_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Note2CommentTopLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the return to the shared error path, which
    // names the missing resource.
    missingId: {
      id = NoteResources.CommentIds.comment_total_text;
      TextView commentTotalText = ViewBindings.findChildViewById(rootView, id);
      if (commentTotalText == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that isn't a ConstraintLayout throws
      // ClassCastException.
      return new Note2CommentTopLayoutBinding((ConstraintLayout) rootView, commentTotalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
