/*
 * Wraps the item_article_detail_v2_bookmark_item layout, a ConstraintLayout root with nine
 * required children: author avatar and name, cover, its container, duration, two cover masks, a
 * mask and title. The ids match those in ItemArticleDetailV2ArticleItemBinding, but this layout
 * binds no ad, badge, time or other cover icons. Both inflate overloads finish in bind, which
 * resolves every child in order and either builds a binding whose fields are all non-null or
 * throws.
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

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public final class ItemArticleDetailV2BookmarkItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarWithVView articleAuthor;

  @NonNull
  public final NSCustomNameView articleAuthorName;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ConstraintLayout coverContainer;

  @NonNull
  public final TextView coverDuration;

  @NonNull
  public final View coverMaskView;

  @NonNull
  public final View coverMaskView1;

  @NonNull
  public final View maskView;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this private constructor, so no field is ever null.
   */
  private ItemArticleDetailV2BookmarkItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWithVView articleAuthor, @NonNull NSCustomNameView articleAuthorName,
      @NonNull ImageView cover, @NonNull ConstraintLayout coverContainer,
      @NonNull TextView coverDuration, @NonNull View coverMaskView, @NonNull View coverMaskView1,
      @NonNull View maskView, @NonNull TextView title) {
    this.rootView = rootView;
    this.articleAuthor = articleAuthor;
    this.articleAuthorName = articleAuthorName;
    this.cover = cover;
    this.coverContainer = coverContainer;
    this.coverDuration = coverDuration;
    this.coverMaskView = coverMaskView;
    this.coverMaskView1 = coverMaskView1;
    this.maskView = maskView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleDetailV2BookmarkItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleDetailV2BookmarkItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated layout rather than parent, while parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_article_detail_v2_bookmark_item, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleDetailV2BookmarkItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Checked in field order; if maskView alone were missing, the seven lookups before it would
      // succeed and the exception would name maskView's id.
      id = R.id.article_author;
      // A child with this id but another view type throws ClassCastException at this assignment.
      AvatarWithVView articleAuthor = ViewBindings.findChildViewById(rootView, id);
      if (articleAuthor == null) {
        break missingId;
      }

      id = R.id.article_author_name;
      NSCustomNameView articleAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (articleAuthorName == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_container;
      // The search reaches every depth below rootView, so children nested inside this container
      // resolve from the root.
      ConstraintLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.cover_duration;
      TextView coverDuration = ViewBindings.findChildViewById(rootView, id);
      if (coverDuration == null) {
        break missingId;
      }

      id = R.id.cover_maskView;
      View coverMaskView = ViewBindings.findChildViewById(rootView, id);
      if (coverMaskView == null) {
        break missingId;
      }

      id = R.id.cover_maskView1;
      View coverMaskView1 = ViewBindings.findChildViewById(rootView, id);
      if (coverMaskView1 == null) {
        break missingId;
      }

      id = R.id.maskView;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Order must match the constructor; swapping arguments of the same type, such as the three
      // Views, would still compile.
      return new ItemArticleDetailV2BookmarkItemBinding((ConstraintLayout) rootView, articleAuthor,
          articleAuthorName, cover, coverContainer, coverDuration, coverMaskView, coverMaskView1,
          maskView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
