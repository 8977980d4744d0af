/*
 * Wraps one inflated row layout so that callers reach its twenty-one child views through typed
 * final fields instead of repeated lookups. Control enters through either inflate overload, which
 * inflates the layout resource and hands the new root to bind, or through bind directly when the
 * view tree already exists. bind looks up every required child in a fixed order and builds an
 * instance only when all of them are present; otherwise it throws, naming the first id that was
 * not found. The object holds no state beyond these view references and the LinearLayout root that
 * contains them all.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

/**
 * Instances come only from bind, because the constructor is private, and every field is final, so
 * a binding refers to the same views for its whole lifetime.
 */
public final class ItemFollow2LikeArticleBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which is how ViewBinding callers reach the
   * inflated tree as a whole.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundRectRelativeLayout articleContainer;

  @NonNull
  public final RelativeLayout comment;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView coverBadge;

  @NonNull
  public final ImageView coverScreen;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView duration;

  @NonNull
  public final RelativeLayout like;

  @NonNull
  public final TextView likeArticleSuffix;

  @NonNull
  public final NSCustomNameView likeArticleUserName;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final TextView likedCount;

  @NonNull
  public final TextView publishTime;

  @NonNull
  public final RelativeLayout share;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout useDescription;

  @NonNull
  public final AvatarWithVView userAvatar;

  @NonNull
  public final NSCustomNameView userName;

  @NonNull
  public final TextView viewedCount;

  /**
   * Every view is passed by position. Most parameters share the type TextView or RelativeLayout,
   * so bind must keep exactly this order; a swapped pair would still compile and would wire the
   * wrong view to a field.
   */
  private ItemFollow2LikeArticleBinding(@NonNull LinearLayout rootView,
      @NonNull RoundRectRelativeLayout articleContainer, @NonNull RelativeLayout comment,
      @NonNull TextView commentText, @NonNull ImageView cover, @NonNull ImageView coverBadge,
      @NonNull ImageView coverScreen, @NonNull TextView description, @NonNull TextView duration,
      @NonNull RelativeLayout like, @NonNull TextView likeArticleSuffix,
      @NonNull NSCustomNameView likeArticleUserName, @NonNull TextView likeText,
      @NonNull TextView likedCount, @NonNull TextView publishTime, @NonNull RelativeLayout share,
      @NonNull TextView shareText, @NonNull TextView title, @NonNull ConstraintLayout useDescription,
      @NonNull AvatarWithVView userAvatar, @NonNull NSCustomNameView userName,
      @NonNull TextView viewedCount) {
    this.rootView = rootView;
    this.articleContainer = articleContainer;
    this.comment = comment;
    this.commentText = commentText;
    this.cover = cover;
    this.coverBadge = coverBadge;
    this.coverScreen = coverScreen;
    this.description = description;
    this.duration = duration;
    this.like = like;
    this.likeArticleSuffix = likeArticleSuffix;
    this.likeArticleUserName = likeArticleUserName;
    this.likeText = likeText;
    this.likedCount = likedCount;
    this.publishTime = publishTime;
    this.share = share;
    this.shareText = shareText;
    this.title = title;
    this.useDescription = useDescription;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.viewedCount = viewedCount;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, which matches the cast that bind
   * applies to the root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollow2LikeArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent from which to generate layout params for the
    // root, and the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollow2LikeArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent serves only for layout params and the
    // attach happens separately below. attachToParent set to true therefore requires a non-null
    // parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_follow2_like_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemFollow2LikeArticleBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the view that was
    // absent.
    int id;
    // The first null lookup breaks out of this block, and later ids are never checked. For
    // example, if both cover and duration are absent, the error names cover, because cover is
    // checked earlier.
    missingId: {
      id = R.id.article_container;
      // findChildViewById searches below rootView, and its generic result is cast to the declared
      // local type. A view that has this id but belongs to another class therefore fails here with
      // ClassCastException instead of yielding null.
      RoundRectRelativeLayout articleContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleContainer == null) {
        break missingId;
      }

      id = R.id.comment;
      RelativeLayout comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_badge;
      ImageView coverBadge = ViewBindings.findChildViewById(rootView, id);
      if (coverBadge == null) {
        break missingId;
      }

      id = R.id.cover_screen;
      ImageView coverScreen = ViewBindings.findChildViewById(rootView, id);
      if (coverScreen == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.like;
      RelativeLayout like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.like_article_suffix;
      TextView likeArticleSuffix = ViewBindings.findChildViewById(rootView, id);
      if (likeArticleSuffix == null) {
        break missingId;
      }

      id = R.id.like_article_user_name;
      NSCustomNameView likeArticleUserName = ViewBindings.findChildViewById(rootView, id);
      if (likeArticleUserName == null) {
        break missingId;
      }

      id = R.id.like_text;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.liked_count;
      TextView likedCount = ViewBindings.findChildViewById(rootView, id);
      if (likedCount == null) {
        break missingId;
      }

      id = R.id.publish_time;
      TextView publishTime = ViewBindings.findChildViewById(rootView, id);
      if (publishTime == null) {
        break missingId;
      }

      id = R.id.share;
      RelativeLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_text;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.use_description;
      ConstraintLayout useDescription = ViewBindings.findChildViewById(rootView, id);
      if (useDescription == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      AvatarWithVView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      NSCustomNameView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.viewed_count;
      TextView viewedCount = ViewBindings.findChildViewById(rootView, id);
      if (viewedCount == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed. The LinearLayout cast on the root comes
      // last, so a root of another type throws ClassCastException instead of the missing-view
      // error.
      return new ItemFollow2LikeArticleBinding((LinearLayout) rootView, articleContainer, comment,
          commentText, cover, coverBadge, coverScreen, description, duration, like, likeArticleSuffix,
          likeArticleUserName, likeText, likedCount, publishTime, share, shareText, title,
          useDescription, userAvatar, userName, viewedCount);
    }
    // getResourceName gives the full "package:id/entry" form, for example
    // "com.bralalix.newstudios:id/cover" when the cover view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // This throw is the only exit after a failed lookup, so bind never returns a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
