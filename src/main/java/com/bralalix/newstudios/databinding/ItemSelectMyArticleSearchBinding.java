/*
 * Gives typed access to the views of the item_select_my_article_search layout: a ConstraintLayout
 * root, a rounded cover image, two icons and four text views. Both inflate overloads end in bind,
 * which looks up every child once, in a fixed order, and then either builds the holder through the
 * private constructor or throws. The holder keeps the views it found in final fields and never
 * replaces them.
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

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

public final class ItemSelectMyArticleSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final ImageView itemVideoBadge;

  @NonNull
  public final TextView itemVideoDuration;

  @NonNull
  public final ImageView itemVideoK;

  @NonNull
  public final TextView itemVideoTitle;

  @NonNull
  public final TextView likedCount;

  @NonNull
  public final TextView viewedCount;

  private ItemSelectMyArticleSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView cover, @NonNull ImageView itemVideoBadge,
      @NonNull TextView itemVideoDuration, @NonNull ImageView itemVideoK,
      @NonNull TextView itemVideoTitle, @NonNull TextView likedCount,
      @NonNull TextView viewedCount) {
    this.rootView = rootView;
    this.cover = cover;
    this.itemVideoBadge = itemVideoBadge;
    this.itemVideoDuration = itemVideoDuration;
    this.itemVideoK = itemVideoK;
    this.itemVideoTitle = itemVideoTitle;
    this.likedCount = likedCount;
    this.viewedCount = viewedCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectMyArticleSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectMyArticleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the root. The parent only shapes the root's layout
    // params, and attaching, when wanted, happens on the next lines.
    View root = inflater.inflate(R.layout.item_select_my_article_search, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in field order, so when several are absent the error names the first.
   * If both item_video_title and viewed_count are missing, the message names item_video_title.
   */
  @NonNull
  public static ItemSelectMyArticleSearchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.item_video_badge;
      ImageView itemVideoBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoBadge == null) {
        break missingId;
      }

      id = R.id.item_video_duration;
      TextView itemVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoDuration == null) {
        break missingId;
      }

      id = R.id.item_video_k;
      ImageView itemVideoK = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoK == null) {
        break missingId;
      }

      id = R.id.item_video_title;
      TextView itemVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoTitle == null) {
        break missingId;
      }

      id = R.id.liked_count;
      TextView likedCount = ViewBindings.findChildViewById(rootView, id);
      if (likedCount == null) {
        break missingId;
      }

      id = R.id.viewed_count;
      TextView viewedCount = ViewBindings.findChildViewById(rootView, id);
      if (viewedCount == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type ends in
      // a ClassCastException, not the missing-view error.
      return new ItemSelectMyArticleSearchBinding((ConstraintLayout) rootView, cover, itemVideoBadge,
          itemVideoDuration, itemVideoK, itemVideoTitle, likedCount, viewedCount);
    }
    // Reached only through a break, when id still holds the lookup that came back null;
    // getResourceName turns that id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
