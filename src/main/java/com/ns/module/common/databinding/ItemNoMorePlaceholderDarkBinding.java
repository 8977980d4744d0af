/*
 * Binds the item_no_more_placeholder_dark layout, which has the same shape as the light
 * placeholder: a ConstraintLayout root with one ArticleCommentEmojiView. It looks that child up
 * under the same id, article_comment_emoji_view, so bind throws for either layout if that id is
 * absent from it.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.ArticleCommentEmojiView;

public final class ItemNoMorePlaceholderDarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ArticleCommentEmojiView emojiView;

  private ItemNoMorePlaceholderDarkBinding(@NonNull ConstraintLayout root,
      @NonNull ArticleCommentEmojiView emojiView) {
    this.root = root;
    this.emojiView = emojiView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemNoMorePlaceholderDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoMorePlaceholderDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-attach order as the other bindings: the parent only lends layout params,
    // and addView runs only when attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout2.item_no_more_placeholder_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoMorePlaceholderDarkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.Id.article_comment_emoji_view;
      ArticleCommentEmojiView emojiView = ViewBindings.findChildViewById(rootView, id);
      if (emojiView == null) {
        break missingId;
      }

      // Reached only after emojiView is found; the root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ItemNoMorePlaceholderDarkBinding((ConstraintLayout) rootView, emojiView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
