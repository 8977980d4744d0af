/*
 * Looks up eight required child views of the item_select_my_article2_bookmark layout by id and
 * holds them in final fields. It has no bindable values or rebind step; the caller sets view
 * content directly. inflate produces the view tree and hands it to bind. bind either returns a
 * fully populated instance or throws, naming the first id it could not find.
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
 * Instances come only from bind, so every public handle is non-null once construction succeeds.
 */
public final class ItemSelectMyArticle2BookmarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView itemVideoBadge;

  @NonNull
  public final TextView itemVideoDuration;

  @NonNull
  public final ImageView itemVideoK;

  @NonNull
  public final TextView itemVideoTitle;

  @NonNull
  public final View mask;

  @NonNull
  public final ImageView select;

  private ItemSelectMyArticle2BookmarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView cover, @NonNull TextView description,
      @NonNull ImageView itemVideoBadge, @NonNull TextView itemVideoDuration,
      @NonNull ImageView itemVideoK, @NonNull TextView itemVideoTitle, @NonNull View mask,
      @NonNull ImageView select) {
    this.rootView = rootView;
    this.cover = cover;
    this.description = description;
    this.itemVideoBadge = itemVideoBadge;
    this.itemVideoDuration = itemVideoDuration;
    this.itemVideoK = itemVideoK;
    this.itemVideoTitle = itemVideoTitle;
    this.mask = mask;
    this.select = select;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectMyArticle2BookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectMyArticle2BookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout parameters. The view is
    // then added by hand when attachToParent is true. That path needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.item_select_my_article2_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectMyArticle2BookmarkBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order inside a labeled block. Each one sets id before searching, so a
    // break leaves id holding the id of the first missing view.
    missingId: {
      id = R.id.cover;
      // findChildViewById searches the children of rootView, not rootView itself.
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast requires the root to be a
      // ConstraintLayout.
      return new ItemSelectMyArticle2BookmarkBinding((ConstraintLayout) rootView, cover,
          description, itemVideoBadge, itemVideoDuration, itemVideoK, itemVideoTitle, mask, select);
    }
    // getResourceName turns the missing id into its resource name, so the exception message names
    // the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
