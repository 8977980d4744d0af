/*
 * Gives typed access to a new recommendation item: a ConstraintLayout root with article and viewed
 * counters, a title, and three RoundRectImageView layers for background, cover and cover mask.
 * Both inflate overloads inflate item_bookmark_recommend_new and pass the root to bind, which
 * resolves the six children in a fixed order and either builds the binding or throws naming the
 * first id not found.
 */
package com.ns.module.bookmark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.bookmark.R;
import com.dorrono.libs.views.RoundRectImageView;

public final class ItemBookmarkRecommendNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView articleCount;

  @NonNull
  public final RoundRectImageView bg;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final RoundRectImageView coverMask;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewedCount;

  private ItemBookmarkRecommendNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleCount, @NonNull RoundRectImageView bg,
      @NonNull RoundRectImageView cover, @NonNull RoundRectImageView coverMask,
      @NonNull TextView title, @NonNull TextView viewedCount) {
    this.rootView = rootView;
    this.articleCount = articleCount;
    this.bg = bg;
    this.cover = cover;
    this.coverMask = coverMask;
    this.title = title;
    this.viewedCount = viewedCount;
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
    // Inflating detached and adding afterwards keeps getRoot pointing at the inflated layout
    // whether or not it is attached.
    View root = inflater.inflate(R.layout.item_bookmark_recommend_new, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkRecommendNewBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is article_count, bg, cover, cover_mask, title, viewed_count; if both cover and
    // title are absent, the break happens at cover and only cover is named.
    missingId: {
      id = R.id.article_count;
      TextView articleCount = ViewBindings.findChildViewById(rootView, id);
      if (articleCount == null) {
        break missingId;
      }

      id = R.id.bg;
      // bg, cover and coverMask are all assigned as RoundRectImageView, so a differently typed
      // view with the same id fails with a cast error, not the missing-view message.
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewed_count;
      TextView viewedCount = ViewBindings.findChildViewById(rootView, id);
      if (viewedCount == null) {
        break missingId;
      }

      return new ItemBookmarkRecommendNewBinding((ConstraintLayout) rootView, articleCount, bg,
          cover, coverMask, title, viewedCount);
    }
    // The resource name of the last id assigned before the break goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
