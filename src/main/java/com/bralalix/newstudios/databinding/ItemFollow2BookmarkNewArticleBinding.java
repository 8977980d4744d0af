/*
 * Inflates or wraps the item_follow2_bookmark_new_article layout and holds direct references to 22
 * views found under its LinearLayout root, so callers can fill them without repeated lookups. Both
 * inflate overloads end in bind. Bind is the only place an instance is built: it resolves every
 * required id in a fixed order, then hands the results to the private constructor, which stores
 * them in public final fields. Bind stops at the first id it cannot find and throws, so an
 * instance exists only when every view was found.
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
import com.ns.module.common.views.BookmarkSubscribeButtonViewV3;
import com.ns.module.common.views.NSCustomNameView;
import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

public final class ItemFollow2BookmarkNewArticleBinding implements ViewBinding {
  /**
   * The layout's root view. It is kept private and reached only through getRoot, while the child
   * views below are public final fields set once in the constructor.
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
  public final BookmarkSubscribeButtonViewV3 subscribeView;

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
   * Only bind calls this constructor, and only after each lookup has returned a non-null view, so
   * every field is non-null from construction on and never changes.
   */
  private ItemFollow2BookmarkNewArticleBinding(@NonNull LinearLayout rootView,
      @NonNull RoundRectRelativeLayout articleContainer, @NonNull RelativeLayout comment,
      @NonNull TextView commentText, @NonNull ImageView cover, @NonNull ImageView coverBadge,
      @NonNull ImageView coverScreen, @NonNull TextView description, @NonNull TextView duration,
      @NonNull RelativeLayout like, @NonNull TextView likeArticleSuffix,
      @NonNull NSCustomNameView likeArticleUserName, @NonNull TextView likeText,
      @NonNull TextView likedCount, @NonNull TextView publishTime, @NonNull RelativeLayout share,
      @NonNull TextView shareText, @NonNull BookmarkSubscribeButtonViewV3 subscribeView,
      @NonNull TextView title, @NonNull ConstraintLayout useDescription,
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
    this.subscribeView = subscribeView;
    this.title = title;
    this.useDescription = useDescription;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.viewedCount = viewedCount;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root's layout params from the XML are then
   * not applied, which suits callers that size and add the view themselves.
   */
  @NonNull
  public static ItemFollow2BookmarkNewArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollow2BookmarkNewArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent build the root's layout params but does
    // not add the view. The addView below is therefore the only place the view joins parent, and
    // passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_follow2_bookmark_new_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is looked up in the order below, and any null jumps past the return to the throw at
   * the end. For example, if article_container through duration are all found but like is not, id
   * already holds R.id.like when the break runs, so the message names that entry.
   */
  @NonNull
  public static ItemFollow2BookmarkNewArticleBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.article_container;
      // The found view is cast to the declared type at this assignment. A view with the right id
      // but a different class throws ClassCastException here instead of breaking out to the
      // missing-view message.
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

      id = R.id.subscribe_view;
      BookmarkSubscribeButtonViewV3 subscribeView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeView == null) {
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

      // The cast assumes the inflated root is a LinearLayout. Any other root type throws
      // ClassCastException here, after all 22 lookups have already succeeded.
      return new ItemFollow2BookmarkNewArticleBinding((LinearLayout) rootView, articleContainer,
          comment, commentText, cover, coverBadge, coverScreen, description, duration, like,
          likeArticleSuffix, likeArticleUserName, likeText, likedCount, publishTime, share,
          shareText, subscribeView, title, useDescription, userAvatar, userName, viewedCount);
    }
    // This line is reached only through a break, so id is the first id that was not found.
    // getResourceName turns it into a readable resource name, and throws
    // Resources.NotFoundException instead if that id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as NullPointerException at bind time, rather than
    // leaving a null field that would fail later when first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
