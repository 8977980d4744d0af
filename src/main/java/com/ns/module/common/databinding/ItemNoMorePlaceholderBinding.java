/*
 * Binds the item_no_more_placeholder layout: a ConstraintLayout root holding one
 * ArticleCommentEmojiView. inflate builds the layout and calls bind, which finds that view by its
 * id and throws a NullPointerException carrying the resource name when it is missing.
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

public final class ItemNoMorePlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Bound from ResourceIds.Id.article_comment_emoji_view, not from an id named after the field.
   */
  @NonNull
  public final ArticleCommentEmojiView emojiView;

  private ItemNoMorePlaceholderBinding(@NonNull ConstraintLayout root,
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
  public static ItemNoMorePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoMorePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added to it afterwards when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.item_no_more_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoMorePlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.Id.article_comment_emoji_view;
      ArticleCommentEmojiView emojiView = ViewBindings.findChildViewById(rootView, id);
      if (emojiView == null) {
        break missingId;
      }

      return new ItemNoMorePlaceholderBinding((ConstraintLayout) rootView, emojiView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
