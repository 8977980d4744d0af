/*
 * Gives typed access to the dialog_verticel_article_comment layout: a LinearLayout root plus one
 * FrameLayout found by id. The inflate overloads inflate the layout, and bind checks that the
 * FrameLayout is present before wrapping the root.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogVerticelArticleCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout verticelArticleCommentContainer;

  private DialogVerticelArticleCommentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout verticelArticleCommentContainer) {
    this.rootView = rootView;
    this.verticelArticleCommentContainer = verticelArticleCommentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerticelArticleCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerticelArticleCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the root itself for bind. The later addView
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_verticel_article_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerticelArticleCommentBinding bind(@NonNull View rootView) {
    // With a single required view, a direct null check replaces the labeled block. The view must
    // be a descendant of rootView and a FrameLayout or subclass.
    int id = R.id.verticel_article_comment_container;
    FrameLayout verticelArticleCommentContainer = ViewBindings.findChildViewById(rootView, id);
    if (verticelArticleCommentContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast fails with ClassCastException if the layout root is not a LinearLayout.
    return new DialogVerticelArticleCommentBinding((LinearLayout) rootView,
        verticelArticleCommentContainer);
  }
}
