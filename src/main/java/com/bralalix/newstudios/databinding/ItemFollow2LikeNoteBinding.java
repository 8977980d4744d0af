/*
 * Binds a second row layout to eighteen typed final view fields, following the same path: an
 * inflate overload inflates the resource and passes the root to bind, or a caller hands an
 * existing tree to bind. bind checks each required child in a fixed order and constructs the
 * binding only after every one is found; the first absent id ends the search with an exception.
 * Beyond these references and the LinearLayout root, the binding keeps no state.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * The private constructor leaves bind as the sole way to create an instance, and final fields keep
 * each reference fixed once it is set.
 */
public final class ItemFollow2LikeNoteBinding implements ViewBinding {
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
  public final FrameLayout coverContainer;

  @NonNull
  public final TextView description;

  /**
   * Declared only as View, so the lookup accepts whatever view class carries this id and checks
   * nothing beyond its presence.
   */
  @NonNull
  public final View emptyDivider;

  @NonNull
  public final RelativeLayout like;

  @NonNull
  public final TextView likeArticleSuffix;

  @NonNull
  public final NSCustomNameView likeArticleUserName;

  @NonNull
  public final TextView likeText;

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

  /**
   * Arguments are matched by position, and many share a type such as TextView or RelativeLayout,
   * so reordering them in bind would compile yet assign views to the wrong fields.
   */
  private ItemFollow2LikeNoteBinding(@NonNull LinearLayout rootView,
      @NonNull RoundRectRelativeLayout articleContainer, @NonNull RelativeLayout comment,
      @NonNull TextView commentText, @NonNull ImageView cover,
      @NonNull FrameLayout coverContainer, @NonNull TextView description,
      @NonNull View emptyDivider, @NonNull RelativeLayout like,
      @NonNull TextView likeArticleSuffix, @NonNull NSCustomNameView likeArticleUserName,
      @NonNull TextView likeText, @NonNull TextView publishTime, @NonNull RelativeLayout share,
      @NonNull TextView shareText, @NonNull TextView title, @NonNull ConstraintLayout useDescription,
      @NonNull AvatarWithVView userAvatar, @NonNull NSCustomNameView userName) {
    this.rootView = rootView;
    this.articleContainer = articleContainer;
    this.comment = comment;
    this.commentText = commentText;
    this.cover = cover;
    this.coverContainer = coverContainer;
    this.description = description;
    this.emptyDivider = emptyDivider;
    this.like = like;
    this.likeArticleSuffix = likeArticleSuffix;
    this.likeArticleUserName = likeArticleUserName;
    this.likeText = likeText;
    this.publishTime = publishTime;
    this.share = share;
    this.shareText = shareText;
    this.title = title;
    this.useDescription = useDescription;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  /**
   * Returns the root as a LinearLayout, consistent with the cast in bind, so callers need no cast
   * of their own.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollow2LikeNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so the root receives no parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollow2LikeNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; parent only shapes layout params here. Passing
    // true for attachToParent needs a non-null parent, since addView is invoked on it directly.
    View root = inflater.inflate(R.layout.item_follow2_like_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen after the optional attach, so a failure still leaves the new root inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemFollow2LikeNoteBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so on a break it still holds the id that returned null.
    int id;
    // Lookups stop at the first null and skip the rest. For example, with cover_container and
    // user_name both missing, only cover_container is reported, because it comes first in the
    // sequence.
    missingId: {
      id = R.id.article_container;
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

      id = R.id.cover_container;
      FrameLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.empty_divider;
      // Because the target type is View, no ClassCastException can arise here, unlike the typed
      // lookups, where a view of another class fails at assignment.
      View emptyDivider = ViewBindings.findChildViewById(rootView, id);
      if (emptyDivider == null) {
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

      // Reached only after all eighteen children are found. The root cast to LinearLayout is
      // evaluated last and throws ClassCastException if the root has a different type.
      return new ItemFollow2LikeNoteBinding((LinearLayout) rootView, articleContainer, comment,
          commentText, cover, coverContainer, description, emptyDivider, like, likeArticleSuffix,
          likeArticleUserName, likeText, publishTime, share, shareText, title, useDescription,
          userAvatar, userName);
    }
    // Produces a message such as "Missing required view with ID:
    // com.bralalix.newstudios:id/empty_divider".
    String missingId = rootView.getResources().getResourceName(id);
    // Every failed lookup ends here, so callers either get a fully populated binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
