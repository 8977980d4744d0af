/*
 * Binds the rank result article card to typed fields. inflate builds item_rank_result_article and
 * passes its root to bind, which checks seventeen required views by id, one after another, and
 * builds the binding only when all are present. The fields mix image and text views with two
 * FrameLayout containers and the RankExpandTextView, AvatarWithVView and NSCustomNameView types.
 * If any id is absent, bind throws a NullPointerException naming the first one missing, so no
 * caller sees a partly bound card.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.rank.RankExpandTextView;

public final class ItemRankResultArticleBinding implements ViewBinding {
  /**
   * The card's root FrameLayout, returned by getRoot; every field below is a descendant found in
   * bind.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView coverBadge;

  @NonNull
  public final ImageView coverK;

  /**
   * Typed as RankExpandTextView, so the view under id description must be that class or a
   * subclass, or the cast at lookup throws ClassCastException.
   */
  @NonNull
  public final RankExpandTextView description;

  @NonNull
  public final FrameLayout descriptionContainer;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView likedCount;

  @NonNull
  public final TextView rankCount;

  @NonNull
  public final FrameLayout share;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topIndexIcon;

  @NonNull
  public final TextView topIndexText;

  @NonNull
  public final TextView trendCount;

  @NonNull
  public final ImageView trendIcon;

  @NonNull
  public final AvatarWithVView userAvatar;

  @NonNull
  public final NSCustomNameView userName;

  @NonNull
  public final TextView viewedCount;

  private ItemRankResultArticleBinding(@NonNull FrameLayout rootView, @NonNull ImageView cover,
      @NonNull ImageView coverBadge, @NonNull ImageView coverK,
      @NonNull RankExpandTextView description, @NonNull FrameLayout descriptionContainer,
      @NonNull TextView duration, @NonNull TextView likedCount, @NonNull TextView rankCount,
      @NonNull FrameLayout share, @NonNull TextView title, @NonNull ImageView topIndexIcon,
      @NonNull TextView topIndexText, @NonNull TextView trendCount, @NonNull ImageView trendIcon,
      @NonNull AvatarWithVView userAvatar, @NonNull NSCustomNameView userName,
      @NonNull TextView viewedCount) {
    this.root = rootView;
    this.cover = cover;
    this.coverBadge = coverBadge;
    this.coverK = coverK;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.duration = duration;
    this.likedCount = likedCount;
    this.rankCount = rankCount;
    this.share = share;
    this.title = title;
    this.topIndexIcon = topIndexIcon;
    this.topIndexText = topIndexText;
    this.trendCount = trendCount;
    this.trendIcon = trendIcon;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.viewedCount = viewedCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemRankResultArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankResultArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, and parent, if given, only supplies layout params.
    // Attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_rank_result_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankResultArticleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order matters only for the message: with cover_k and viewed_count both absent, the cover_k
    // check comes first, so the exception names cover_k and later ids are never looked up.
    missingId: {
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

      id = R.id.cover_k;
      ImageView coverK = ViewBindings.findChildViewById(rootView, id);
      if (coverK == null) {
        break missingId;
      }

      id = R.id.description;
      RankExpandTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_container;
      // description and descriptionContainer are each searched from rootView, so neither has to be
      // a direct child; findChildViewById searches the subtree under each child of the root.
      FrameLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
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

      id = R.id.rank_count;
      TextView rankCount = ViewBindings.findChildViewById(rootView, id);
      if (rankCount == null) {
        break missingId;
      }

      id = R.id.share;
      // The generic lookup returns whatever view has id share, cast to FrameLayout; a different
      // view type there throws ClassCastException rather than breaking out.
      FrameLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_index_icon;
      ImageView topIndexIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIndexIcon == null) {
        break missingId;
      }

      id = R.id.top_index_text;
      TextView topIndexText = ViewBindings.findChildViewById(rootView, id);
      if (topIndexText == null) {
        break missingId;
      }

      id = R.id.trend_count;
      TextView trendCount = ViewBindings.findChildViewById(rootView, id);
      if (trendCount == null) {
        break missingId;
      }

      id = R.id.trend_icon;
      ImageView trendIcon = ViewBindings.findChildViewById(rootView, id);
      if (trendIcon == null) {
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

      // The root cast needs a FrameLayout at the top of item_rank_result_article; another root
      // type throws ClassCastException.
      return new ItemRankResultArticleBinding((FrameLayout) rootView, cover, coverBadge, coverK,
          description, descriptionContainer, duration, likedCount, rankCount, share, title,
          topIndexIcon, topIndexText, trendCount, trendIcon, userAvatar, userName, viewedCount);
    }
    // id still holds the failed lookup's id, turned into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
