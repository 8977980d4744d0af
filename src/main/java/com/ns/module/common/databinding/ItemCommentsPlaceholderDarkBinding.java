/*
 * Wraps the dark comments placeholder layout, whose root is a ConstraintLayout, and keeps direct
 * references to its emoji view, image and title so callers read fields instead of searching the
 * view tree. A binding comes from one of two paths. One is to inflate the layout, which then
 * passes the new root to bind. The other is to call bind on a root the caller already holds. bind
 * resolves the three children once, in a fixed order, and throws if any of them is absent, so a
 * returned binding always has every field set.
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

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.ArticleCommentEmojiView;

public final class ItemCommentsPlaceholderDarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ArticleCommentEmojiView articleCommentEmojiView;

  @NonNull
  public final ImageView itemCommentsPlaceholderImage;

  @NonNull
  public final TextView itemCommentsPlaceholderTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private ItemCommentsPlaceholderDarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArticleCommentEmojiView articleCommentEmojiView,
      @NonNull ImageView itemCommentsPlaceholderImage,
      @NonNull TextView itemCommentsPlaceholderTitle) {
    this.rootView = rootView;
    this.articleCommentEmojiView = articleCommentEmojiView;
    this.itemCommentsPlaceholderImage = itemCommentsPlaceholderImage;
    this.itemCommentsPlaceholderTitle = itemCommentsPlaceholderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentsPlaceholderDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentsPlaceholderDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so its layout params apply to root, but attaching is always refused here
    // and done below only on request, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(ResourceIds.layout.item_comments_placeholder_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentsPlaceholderDarkBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the lookup that failed.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw below.
    missingId: {
      // id is set before each lookup, so after a break it names the failed one: if the image is
      // missing, the emoji view was already found and id holds item_comments_placeholder_image.
      id = ResourceIds.id.article_comment_emoji_view;
      ArticleCommentEmojiView articleCommentEmojiView = ViewBindings.findChildViewById(rootView, id);
      if (articleCommentEmojiView == null) {
        break missingId;
      }

      id = ResourceIds.id.item_comments_placeholder_image;
      ImageView itemCommentsPlaceholderImage = ViewBindings.findChildViewById(rootView, id);
      if (itemCommentsPlaceholderImage == null) {
        break missingId;
      }

      id = ResourceIds.id.item_comments_placeholder_title;
      TextView itemCommentsPlaceholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemCommentsPlaceholderTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a ConstraintLayout.
      return new ItemCommentsPlaceholderDarkBinding((ConstraintLayout) rootView,
          articleCommentEmojiView, itemCommentsPlaceholderImage, itemCommentsPlaceholderTitle);
    }
    // Reached only through a break; the resource name of id makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
