/*
 * Wraps the view tree inflated from item_bookmark_detail_related_article_item and keeps a final
 * reference to each of its named views, so callers do not repeat id lookups. The inflate overloads
 * build the tree and pass its root to bind, which resolves sixteen child ids in a fixed order. It
 * then either calls the private constructor or throws an exception naming the first id it could
 * not find. The constructor is reachable only through bind, so every instance holds views taken
 * from a single tree. The root, a RoundRectRelativeLayout, is stored twice: privately for getRoot
 * and publicly as container.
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
import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

public final class ItemBookmarkDetailRelatedArticleItemBinding implements ViewBinding {
  @NonNull
  private final RoundRectRelativeLayout rootView;

  @NonNull
  public final ImageView actionArrow;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final ImageView cardContainerBg;

  /**
   * Not resolved by id: bind assigns the root view itself here, so container and getRoot() are one
   * object, and changes made through either show on the whole item.
   */
  @NonNull
  public final RoundRectRelativeLayout container;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView coverBadge;

  @NonNull
  public final ConstraintLayout coverContainer;

  @NonNull
  public final ImageView coverError;

  @NonNull
  public final ImageView coverScreen;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView likedCount;

  @NonNull
  public final TextView title;

  @NonNull
  public final AvatarWithVView userAvatar;

  @NonNull
  public final LinearLayout userContainer;

  @NonNull
  public final ConstraintLayout userLayout;

  @NonNull
  public final NSCustomNameView userName;

  @NonNull
  public final TextView viewedCount;

  private ItemBookmarkDetailRelatedArticleItemBinding(@NonNull RoundRectRelativeLayout rootView,
      @NonNull ImageView actionArrow, @NonNull LinearLayout cardContainer,
      @NonNull ImageView cardContainerBg, @NonNull RoundRectRelativeLayout container,
      @NonNull ImageView cover, @NonNull ImageView coverBadge,
      @NonNull ConstraintLayout coverContainer, @NonNull ImageView coverError,
      @NonNull ImageView coverScreen, @NonNull TextView duration, @NonNull TextView likedCount,
      @NonNull TextView title, @NonNull AvatarWithVView userAvatar,
      @NonNull LinearLayout userContainer, @NonNull ConstraintLayout userLayout,
      @NonNull NSCustomNameView userName, @NonNull TextView viewedCount) {
    this.rootView = rootView;
    this.actionArrow = actionArrow;
    this.cardContainer = cardContainer;
    this.cardContainerBg = cardContainerBg;
    this.container = container;
    this.cover = cover;
    this.coverBadge = coverBadge;
    this.coverContainer = coverContainer;
    this.coverError = coverError;
    this.coverScreen = coverScreen;
    this.duration = duration;
    this.likedCount = likedCount;
    this.title = title;
    this.userAvatar = userAvatar;
    this.userContainer = userContainer;
    this.userLayout = userLayout;
    this.userName = userName;
    this.viewedCount = viewedCount;
  }

  @Override
  @NonNull
  public RoundRectRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkDetailRelatedArticleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkDetailRelatedArticleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false while parent is still passed, so the inflater can build layout
    // params from parent yet returns the item root rather than parent. Attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.item_bookmark_detail_related_article_item, parent, false);
    // parent.addView is called directly, so a caller passing attachToParent as true must also pass
    // a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkDetailRelatedArticleItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.action_arrow;
      // Lookups stop at the first miss. For example, if both cover and title are absent, the block
      // breaks at cover and the title lookup never runs, so the exception names only cover.
      ImageView actionArrow = ViewBindings.findChildViewById(rootView, id);
      if (actionArrow == null) {
        break missingId;
      }

      id = R.id.card_container;
      LinearLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.card_container_bg;
      ImageView cardContainerBg = ViewBindings.findChildViewById(rootView, id);
      if (cardContainerBg == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so a root of any other type fails here with
      // ClassCastException before the remaining lookups run.
      RoundRectRelativeLayout container = (RoundRectRelativeLayout) rootView;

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

      id = R.id.cover_container;
      ConstraintLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.cover_error;
      ImageView coverError = ViewBindings.findChildViewById(rootView, id);
      if (coverError == null) {
        break missingId;
      }

      id = R.id.cover_screen;
      ImageView coverScreen = ViewBindings.findChildViewById(rootView, id);
      if (coverScreen == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.liked_count;
      TextView likedCount = ViewBindings.findChildViewById(rootView, id);
      if (likedCount == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      AvatarWithVView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_container;
      LinearLayout userContainer = ViewBindings.findChildViewById(rootView, id);
      if (userContainer == null) {
        break missingId;
      }

      id = R.id.user_layout;
      ConstraintLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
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

      // Reached only after all sixteen lookups returned non-null views, which keeps every @NonNull
      // field filled.
      return new ItemBookmarkDetailRelatedArticleItemBinding((RoundRectRelativeLayout) rootView,
          actionArrow, cardContainer, cardContainerBg, container, cover, coverBadge, coverContainer,
          coverError, coverScreen, duration, likedCount, title, userAvatar, userContainer,
          userLayout, userName, viewedCount);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message shows a readable id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
