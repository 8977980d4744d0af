/*
 * Holds direct references to the views of the item_follow2_like_picture layout so callers can read
 * and update them without repeated lookups. A caller gets an instance either from inflate, which
 * builds the view tree from the layout and passes its root to bind, or from bind on a view tree it
 * already has. bind resolves each of the twenty-one required children by id in a fixed order and
 * only then calls the private constructor, so a returned binding has every field set. The root
 * must be a LinearLayout, and the references never change after construction.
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
 * Implements ViewBinding so code that works with any binding can reach the inflated tree through
 * getRoot.
 */
public final class ItemFollow2LikePictureBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout; bind obtains it by casting the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once in the constructor like every other field, and never null because bind refuses to
   * build an instance when any lookup fails.
   */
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

  /**
   * Same class as userName but looked up under a different id, so the two fields refer to separate
   * views.
   */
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
   * Private so that instances come only from bind; the argument order must match the call in bind,
   * since many parameters share a type (TextView, ImageView, RelativeLayout) and a swap would
   * still compile but wire the wrong views.
   */
  private ItemFollow2LikePictureBinding(@NonNull LinearLayout rootView,
      @NonNull RoundRectRelativeLayout articleContainer, @NonNull RelativeLayout comment,
      @NonNull TextView commentText, @NonNull ImageView cover, @NonNull ImageView coverBadge,
      @NonNull ImageView coverScreen, @NonNull TextView description, @NonNull TextView duration,
      @NonNull RelativeLayout like, @NonNull TextView likeArticleSuffix,
      @NonNull NSCustomNameView likeArticleUserName, @NonNull TextView likeText,
      @NonNull TextView likedCount, @NonNull TextView publishTime, @NonNull RelativeLayout share,
      @NonNull TextView shareText, @NonNull TextView title,
      @NonNull ConstraintLayout useDescription, @NonNull AvatarWithVView userAvatar,
      @NonNull NSCustomNameView userName, @NonNull TextView viewedCount) {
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollow2LikePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollow2LikePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params for that parent
    // without attaching it; attaching happens below only when asked.
    View root = inflater.inflate(R.layout.item_follow2_like_picture, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollow2LikePictureBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Reaching the end of the block means all lookups succeeded. For example, if the layout lacks
    // R.id.like, the first eight lookups succeed, id holds R.id.like at the break, and the
    // exception below names that id.
    missingId: {
      id = R.id.article_container;
      // findChildViewById returns null when no descendant of rootView has the id; its generic
      // result is cast to the local's type, so a view of another class under that id fails with
      // ClassCastException rather than null.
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

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException even though all children were found.
      return new ItemFollow2LikePictureBinding((LinearLayout) rootView, articleContainer, comment,
          commentText, cover, coverBadge, coverScreen, description, duration, like,
          likeArticleSuffix, likeArticleUserName, likeText, likedCount, publishTime, share,
          shareText, title, useDescription, userAvatar, userName, viewedCount);
    }
    // Turns the numeric id into its package:type/name form so the message identifies which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull promise on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
