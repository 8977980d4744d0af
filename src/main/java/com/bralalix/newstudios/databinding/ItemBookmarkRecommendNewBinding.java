/*
 * Binds the ConstraintLayout item inflated from item_bookmark_recommend_new, exposing seven child
 * views: two text fields, three RoundRectImageView layers (bg, cover, coverMask), a
 * BookmarkSubscribeButtonViewV3 and the update-time text. The inflate overloads create the tree
 * and delegate to bind. bind resolves each id in declaration order and either builds the binding
 * through the private constructor or throws with the first missing id's resource name. Because
 * construction happens only after every lookup succeeds, no field of an instance is ever null.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.BookmarkSubscribeButtonViewV3;
import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

public final class ItemBookmarkRecommendNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView articleCount;

  @NonNull
  public final RoundRectImageView bg;

  @NonNull
  public final RoundRectImageView cover;

  /**
   * bg, cover and coverMask share one view type but are separate lookups by distinct ids, so each
   * may be missing on its own and would be reported by its own id.
   */
  @NonNull
  public final RoundRectImageView coverMask;

  @NonNull
  public final BookmarkSubscribeButtonViewV3 subscribeView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView updateTimeTag;

  private ItemBookmarkRecommendNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleCount, @NonNull RoundRectImageView bg,
      @NonNull RoundRectImageView cover, @NonNull RoundRectImageView coverMask,
      @NonNull BookmarkSubscribeButtonViewV3 subscribeView, @NonNull TextView title,
      @NonNull TextView updateTimeTag) {
    this.rootView = rootView;
    this.articleCount = articleCount;
    this.bg = bg;
    this.cover = cover;
    this.coverMask = coverMask;
    this.subscribeView = subscribeView;
    this.title = title;
    this.updateTimeTag = updateTimeTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkRecommendNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkRecommendNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the item root, not parent, is returned; attaching is then
    // done by hand. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bookmark_recommend_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkRecommendNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Seven lookups run in the order article_count, bg, cover, cover_mask, subscribe_view, title,
    // update_time_tag. For example, a layout lacking only update_time_tag passes the first six
    // checks and breaks with id set to R.id.update_time_tag.
    missingId: {
      id = R.id.article_count;
      TextView articleCount = ViewBindings.findChildViewById(rootView, id);
      if (articleCount == null) {
        break missingId;
      }

      id = R.id.bg;
      RoundRectImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_mask;
      RoundRectImageView coverMask = ViewBindings.findChildViewById(rootView, id);
      if (coverMask == null) {
        break missingId;
      }

      id = R.id.subscribe_view;
      // The view found under this id must be a BookmarkSubscribeButtonViewV3. Another view type
      // fails the assignment with ClassCastException instead of triggering the missing-view path.
      BookmarkSubscribeButtonViewV3 subscribeView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.update_time_tag;
      TextView updateTimeTag = ViewBindings.findChildViewById(rootView, id);
      if (updateTimeTag == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new ItemBookmarkRecommendNewBinding((ConstraintLayout) rootView, articleCount, bg,
          cover, coverMask, subscribeView, title, updateTimeTag);
    }
    // Turns the last id tried into its package:type/entry name, so the exception identifies the
    // missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
