/*
 * Gives typed access to a layout whose LinearLayout root holds a nested LinearLayout and a
 * TextView. Either inflate overload loads the layout and passes its root to bind. bind finds both
 * views by ID and builds the binding, or throws naming the first ID not found.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ViewArticleCommentEmojiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child LinearLayout found by ID, distinct from rootView; its ID does not match this field's
   * name.
   */
  @NonNull
  public final LinearLayout emojiContainer;

  @NonNull
  public final TextView placeholderTitle;

  private ViewArticleCommentEmojiBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emojiContainer, @NonNull TextView placeholderTitle) {
    this.rootView = rootView;
    this.emojiContainer = emojiContainer;
    this.placeholderTitle = placeholderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewArticleCommentEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewArticleCommentEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(ResourceIds.Layout2.view_article_comment_emoji, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewArticleCommentEmojiBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block on the first one missing.
    int id;
    missingId: {
      // Searched only among the root's descendants; the container is looked up before the title,
      // so it is named first when both are absent.
      id = ResourceIds.Id.item_no_more_placeholder_emoji_container;
      LinearLayout emojiContainer = ViewBindings.findChildViewById(rootView, id);
      if (emojiContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_no_more_placeholder_title;
      TextView placeholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, after both lookups succeed.
      return new ViewArticleCommentEmojiBinding((LinearLayout) rootView, emojiContainer,
          placeholderTitle);
    }
    // id is the ID of the lookup that failed, so the message gives that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
