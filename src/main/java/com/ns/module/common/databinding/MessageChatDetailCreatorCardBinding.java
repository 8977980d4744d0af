/*
 * Binds the chat-detail creator card layout to typed references for its RoundRectRelativeLayout
 * root and fifteen child views: TextViews, LinearLayouts, two CircleImageViews and a
 * NSCustomNameView. Both inflate overloads inflate the layout and pass the root to bind, which can
 * also be called on a root inflated elsewhere. bind resolves each child by id in the same order as
 * the fields and constructs the binding only after all fifteen lookups succeed. If any lookup
 * fails, it throws an exception that names the resource id that failed. A built binding keeps only
 * final references to the views.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.views.CircleImageView;
import com.ns.module.common.views.NSCustomNameView;
import com.dorrono.libs.views.RoundRectRelativeLayout;

public final class MessageChatDetailCreatorCardBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, which narrows the type to RoundRectRelativeLayout so callers
   * can use it without casting.
   */
  @NonNull
  private final RoundRectRelativeLayout rootView;

  /**
   * Every public field below is assigned exactly once in the constructor from a lookup that bind
   * has already checked for null.
   */
  @NonNull
  public final TextView articleCount;

  @NonNull
  public final LinearLayout articleCountContainer;

  @NonNull
  public final CircleImageView creatorAvatar;

  @NonNull
  public final CircleImageView creatorAvatarV;

  @NonNull
  public final TextView creatorLocation;

  @NonNull
  public final NSCustomNameView creatorName;

  @NonNull
  public final LinearLayout creatorNameContainer;

  @NonNull
  public final TextView creatorVerify;

  @NonNull
  public final TextView eduCreatorVerify;

  @NonNull
  public final TextView fanCount;

  @NonNull
  public final LinearLayout fanCountContainer;

  @NonNull
  public final TextView popularityCount;

  @NonNull
  public final LinearLayout popularityCountContainer;

  @NonNull
  public final TextView shotlabArtist;

  @NonNull
  public final TextView stockCreatorVerify;

  /**
   * Private, so instances come only from bind, which passes only views it has found.
   */
  private MessageChatDetailCreatorCardBinding(@NonNull RoundRectRelativeLayout rootView,
      @NonNull TextView articleCount, @NonNull LinearLayout articleCountContainer,
      @NonNull CircleImageView creatorAvatar, @NonNull CircleImageView creatorAvatarV,
      @NonNull TextView creatorLocation, @NonNull NSCustomNameView creatorName,
      @NonNull LinearLayout creatorNameContainer, @NonNull TextView creatorVerify,
      @NonNull TextView eduCreatorVerify, @NonNull TextView fanCount,
      @NonNull LinearLayout fanCountContainer, @NonNull TextView popularityCount,
      @NonNull LinearLayout popularityCountContainer, @NonNull TextView shotlabArtist,
      @NonNull TextView stockCreatorVerify) {
    this.rootView = rootView;
    this.articleCount = articleCount;
    this.articleCountContainer = articleCountContainer;
    this.creatorAvatar = creatorAvatar;
    this.creatorAvatarV = creatorAvatarV;
    this.creatorLocation = creatorLocation;
    this.creatorName = creatorName;
    this.creatorNameContainer = creatorNameContainer;
    this.creatorVerify = creatorVerify;
    this.eduCreatorVerify = eduCreatorVerify;
    this.fanCount = fanCount;
    this.fanCountContainer = fanCountContainer;
    this.popularityCount = popularityCount;
    this.popularityCountContainer = popularityCountContainer;
    this.shotlabArtist = shotlabArtist;
    this.stockCreatorVerify = stockCreatorVerify;
  }

  @Override
  @NonNull
  public RoundRectRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageChatDetailCreatorCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatDetailCreatorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the card's own root rather than the
    // parent. bind depends on receiving that root for its cast and child search. If attachToParent
    // is true, the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(ResourceIds.Layout2.message_chat_detail_creator_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatDetailCreatorCardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The lookup order decides which id is reported when several views are missing. For example,
    // if both creator_name and fan_count are absent, the break happens at creator_name, id keeps
    // that value, and fan_count is never searched.
    missingId: {
      id = ResourceIds.Id.article_count;
      TextView articleCount = ViewBindings.findChildViewById(rootView, id);
      if (articleCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.article_count_container;
      LinearLayout articleCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleCountContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_avatar;
      CircleImageView creatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (creatorAvatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_avatar_v;
      CircleImageView creatorAvatarV = ViewBindings.findChildViewById(rootView, id);
      if (creatorAvatarV == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_location;
      TextView creatorLocation = ViewBindings.findChildViewById(rootView, id);
      if (creatorLocation == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_name;
      NSCustomNameView creatorName = ViewBindings.findChildViewById(rootView, id);
      if (creatorName == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_name_container;
      LinearLayout creatorNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (creatorNameContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.creator_verify;
      TextView creatorVerify = ViewBindings.findChildViewById(rootView, id);
      if (creatorVerify == null) {
        break missingId;
      }

      id = ResourceIds.Id.edu_creator_verify;
      TextView eduCreatorVerify = ViewBindings.findChildViewById(rootView, id);
      if (eduCreatorVerify == null) {
        break missingId;
      }

      id = ResourceIds.Id.fan_count;
      TextView fanCount = ViewBindings.findChildViewById(rootView, id);
      if (fanCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.fan_count_container;
      LinearLayout fanCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (fanCountContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.popularity_count;
      TextView popularityCount = ViewBindings.findChildViewById(rootView, id);
      if (popularityCount == null) {
        break missingId;
      }

      id = ResourceIds.Id.popularity_count_container;
      LinearLayout popularityCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (popularityCountContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.shotlab_artist;
      TextView shotlabArtist = ViewBindings.findChildViewById(rootView, id);
      if (shotlabArtist == null) {
        break missingId;
      }

      // Last lookup in the chain; falling through past it means all fifteen views were found.
      id = ResourceIds.Id.stock_creator_verify;
      TextView stockCreatorVerify = ViewBindings.findChildViewById(rootView, id);
      if (stockCreatorVerify == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's RoundRectRelativeLayout root; a different
      // root type throws ClassCastException.
      return new MessageChatDetailCreatorCardBinding((RoundRectRelativeLayout) rootView, articleCount,
          articleCountContainer, creatorAvatar, creatorAvatarV, creatorLocation, creatorName,
          creatorNameContainer, creatorVerify, eduCreatorVerify, fanCount, fanCountContainer,
          popularityCount, popularityCountContainer, shotlabArtist, stockCreatorVerify);
    }
    // Only reached through a break, so id is the id of the first lookup that returned null;
    // getResourceName turns it into the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
