/*
 * Resolves the eight required child views of the item_select_my_article layout and keeps them as
 * final handles for the caller to fill in. It holds no state and does no binding of values.
 * inflate builds the view tree and delegates to bind. bind checks each id in turn and either
 * returns a complete instance or throws for the first view it cannot find.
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

/**
 * The only path to an instance is bind, which guarantees all handles are non-null.
 */
public final class ItemSelectMyArticleBinding implements ViewBinding {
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
  public final ImageView select;

  @NonNull
  public final TextView viewedCount;

  private ItemSelectMyArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView cover, @NonNull ImageView itemVideoBadge,
      @NonNull TextView itemVideoDuration, @NonNull ImageView itemVideoK,
      @NonNull TextView itemVideoTitle, @NonNull TextView likedCount, @NonNull ImageView select,
      @NonNull TextView viewedCount) {
    this.rootView = rootView;
    this.cover = cover;
    this.itemVideoBadge = itemVideoBadge;
    this.itemVideoDuration = itemVideoDuration;
    this.itemVideoK = itemVideoK;
    this.itemVideoTitle = itemVideoTitle;
    this.likedCount = likedCount;
    this.select = select;
    this.viewedCount = viewedCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectMyArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectMyArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so that layout parameters come from the parent without adding the view
    // yet. When attachToParent is true, the parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.item_select_my_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectMyArticleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends early on the first missing view. Because id is assigned before each
    // lookup, it identifies exactly that view afterwards.
    missingId: {
      id = R.id.cover;
      // Searches below rootView; the root's own id does not count as a match.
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

      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.viewed_count;
      TextView viewedCount = ViewBindings.findChildViewById(rootView, id);
      if (viewedCount == null) {
        break missingId;
      }

      // Runs only once every lookup has found its view. The root must be a ConstraintLayout for
      // this cast to succeed.
      return new ItemSelectMyArticleBinding((ConstraintLayout) rootView, cover, itemVideoBadge,
          itemVideoDuration, itemVideoK, itemVideoTitle, likedCount, select, viewedCount);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
