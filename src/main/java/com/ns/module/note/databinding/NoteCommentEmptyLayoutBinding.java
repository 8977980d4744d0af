/*
 * Binds the empty-comments placeholder layout, rooted at a ConstraintLayout, to its single title
 * text view. inflate inflates note_comment_empty_layout and calls bind, which either returns a
 * binding with the title set or throws naming the missing id.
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

public final class NoteCommentEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Found by the id item_no_more_placeholder_title, the same id the no-more-comments binding uses,
   * so each layout must declare it.
   */
  @NonNull
  public final TextView placeholderTitle;

  private NoteCommentEmptyLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull TextView placeholderTitle) {
    this.root = root;
    this.placeholderTitle = placeholderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NoteCommentEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteCommentEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; addView below does it, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(NoteResources.Layout2.note_comment_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteCommentEmptyLayoutBinding bind(@NonNull View rootView) {
    // Resolve the child view; if missing, it is reported by its resource name.
    int id;
    // With one lookup, the block exits early only when that title is missing.
    missingId: {
      id = NoteResources.Id.item_no_more_placeholder_title;
      TextView placeholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTitle == null) {
        break missingId;
      }

      // Needs the layout's root to be a ConstraintLayout, or the cast throws.
      return new NoteCommentEmptyLayoutBinding((ConstraintLayout) rootView, placeholderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
