/*
 * Holds typed references to the three child views of the comments placeholder item, inside a
 * ConstraintLayout root. The inflate overloads load the layout and always hand the root to bind.
 * bind looks up the emoji view, the image and the title in that order, and builds the binding only
 * if all three are found. Otherwise it throws a NullPointerException carrying the resource name of
 * the first missing id.
 */
package com.ns.module.common.databinding;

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

import com.ns.module.common.AppResources;
import com.ns.module.common.views.ArticleCommentEmojiView;

/**
 * Only bind can create an instance, through the private constructor.
 */
public final class ItemCommentsPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ArticleCommentEmojiView emojiView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private ItemCommentsPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArticleCommentEmojiView emojiView, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.emojiView = emojiView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentsPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentsPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the layout root, not the parent; attaching is done
    // by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(AppResources.Layout2.item_comments_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentsPlaceholderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Because id is written before each lookup, a break leaves it at the failing one; if only the
    // title is missing, id ends as item_comments_placeholder_title.
    missingId: {
      id = AppResources.Id.article_comment_emoji_view;
      // The emoji view is found by article_comment_emoji_view rather than an
      // item_comments_placeholder id; a view of another class under any of these ids throws
      // ClassCastException instead.
      ArticleCommentEmojiView emojiView = ViewBindings.findChildViewById(rootView, id);
      if (emojiView == null) {
        break missingId;
      }

      id = AppResources.Id.item_comments_placeholder_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = AppResources.Id.item_comments_placeholder_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ItemCommentsPlaceholderBinding((ConstraintLayout) rootView, emojiView, image,
          title);
    }
    // The numeric id is converted to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
