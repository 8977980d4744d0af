/*
 * Wraps the item_article_detail_v2_article_item layout, a ConstraintLayout root with fifteen
 * required child views covering author, cover image, overlay icons, masks, time and title. Callers
 * get instances only through bind, reached directly or through either inflate overload, which
 * inflates detached, optionally attaches, and then binds. bind looks up every child in a fixed
 * order and builds the binding only when all fifteen exist, so each public field is non-null for
 * the binding's life. A layout missing any of them fails at bind time with an exception naming the
 * first missing id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public final class ItemArticleDetailV2ArticleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarWithVView articleAuthor;

  @NonNull
  public final NSCustomNameView articleAuthorName;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView coverAd;

  @NonNull
  public final ImageView coverBadge;

  /**
   * A nested ConstraintLayout inside the root, bound as its own field.
   */
  @NonNull
  public final ConstraintLayout coverContainer;

  @NonNull
  public final TextView coverDuration;

  @NonNull
  public final ImageView coverK;

  @NonNull
  public final View coverMaskView;

  @NonNull
  public final View coverMaskView1;

  @NonNull
  public final TextView coverTime;

  @NonNull
  public final ImageView coverVr;

  @NonNull
  public final LinearLayout coverVrKAd;

  @NonNull
  public final View maskView;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private ItemArticleDetailV2ArticleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWithVView articleAuthor, @NonNull NSCustomNameView articleAuthorName,
      @NonNull ImageView cover, @NonNull ImageView coverAd, @NonNull ImageView coverBadge,
      @NonNull ConstraintLayout coverContainer, @NonNull TextView coverDuration,
      @NonNull ImageView coverK, @NonNull View coverMaskView, @NonNull View coverMaskView1,
      @NonNull TextView coverTime, @NonNull ImageView coverVr, @NonNull LinearLayout coverVrKAd,
      @NonNull View maskView, @NonNull TextView title) {
    this.rootView = rootView;
    this.articleAuthor = articleAuthor;
    this.articleAuthorName = articleAuthorName;
    this.cover = cover;
    this.coverAd = coverAd;
    this.coverBadge = coverBadge;
    this.coverContainer = coverContainer;
    this.coverDuration = coverDuration;
    this.coverK = coverK;
    this.coverMaskView = coverMaskView;
    this.coverMaskView1 = coverMaskView1;
    this.coverTime = coverTime;
    this.coverVr = coverVr;
    this.coverVrKAd = coverVrKAd;
    this.maskView = maskView;
    this.title = title;
  }

  /**
   * Returns ConstraintLayout rather than View, so callers can use the root's type without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleDetailV2ArticleItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleDetailV2ArticleItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated ConstraintLayout, not parent, which bind depends on; a
    // non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.item_article_detail_v2_article_item, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleDetailV2ArticleItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in declaration order; if cover and title were both absent, the exception would
      // name cover, the earlier one.
      id = R.id.article_author;
      // The variable's type sets the cast, so a view with this id of another type throws
      // ClassCastException here instead of returning null.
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

      id = R.id.cover_ad;
      ImageView coverAd = ViewBindings.findChildViewById(rootView, id);
      if (coverAd == null) {
        break missingId;
      }

      id = R.id.cover_badge;
      ImageView coverBadge = ViewBindings.findChildViewById(rootView, id);
      if (coverBadge == null) {
        break missingId;
      }

      id = R.id.cover_container;
      // The search reaches every level under rootView, so views placed inside this nested
      // container are found from the root too.
      ConstraintLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.cover_duration;
      TextView coverDuration = ViewBindings.findChildViewById(rootView, id);
      if (coverDuration == null) {
        break missingId;
      }

      id = R.id.cover_k;
      ImageView coverK = ViewBindings.findChildViewById(rootView, id);
      if (coverK == null) {
        break missingId;
      }

      id = R.id.cover_maskView;
      // Declared as plain View, so any view class with this id is accepted.
      View coverMaskView = ViewBindings.findChildViewById(rootView, id);
      if (coverMaskView == null) {
        break missingId;
      }

      id = R.id.cover_maskView1;
      View coverMaskView1 = ViewBindings.findChildViewById(rootView, id);
      if (coverMaskView1 == null) {
        break missingId;
      }

      id = R.id.cover_time;
      TextView coverTime = ViewBindings.findChildViewById(rootView, id);
      if (coverTime == null) {
        break missingId;
      }

      id = R.id.cover_vr;
      ImageView coverVr = ViewBindings.findChildViewById(rootView, id);
      if (coverVr == null) {
        break missingId;
      }

      id = R.id.cover_vr_k_ad;
      LinearLayout coverVrKAd = ViewBindings.findChildViewById(rootView, id);
      if (coverVrKAd == null) {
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

      // Arguments must follow the constructor's parameter order; several share a type, such as the
      // five ImageViews and three Views, so a reordering would compile and bind the wrong views.
      return new ItemArticleDetailV2ArticleItemBinding((ConstraintLayout) rootView, articleAuthor,
          articleAuthorName, cover, coverAd, coverBadge, coverContainer, coverDuration, coverK,
          coverMaskView, coverMaskView1, coverTime, coverVr, coverVrKAd, maskView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
