/*
 * Binds the deletable selection item layout: a ConstraintLayout root holding a delete icon and a
 * text view. inflate() leads to bind(), which looks up both children by id and throws with the
 * missing id's resource name when either is absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ArticleForm2SelectShowCanDeleteItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView showDeleteButton;

  @NonNull
  public final TextView showTextView;

  /**
   * The delete button comes from id show_delete and the text from show_text.
   */
  private ArticleForm2SelectShowCanDeleteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView showDelete, @NonNull TextView showText) {
    this.rootView = rootView;
    this.showDeleteButton = showDelete;
    this.showTextView = showText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleForm2SelectShowCanDeleteItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleForm2SelectShowCanDeleteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attachment, when asked for, is done by
    // addView below.
    View root = inflater.inflate(R.layout.article_form2_select_show_can_delete_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleForm2SelectShowCanDeleteItemBinding bind(@NonNull View rootView) {
    int id;
    // If show_delete is missing, the block is left before show_text is looked up, and the error
    // names show_delete.
    missingId: {
      id = R.id.show_delete;
      ImageView showDelete = ViewBindings.findChildViewById(rootView, id);
      if (showDelete == null) {
        break missingId;
      }

      id = R.id.show_text;
      TextView showText = ViewBindings.findChildViewById(rootView, id);
      if (showText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ArticleForm2SelectShowCanDeleteItemBinding((ConstraintLayout) rootView, showDelete,
          showText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
