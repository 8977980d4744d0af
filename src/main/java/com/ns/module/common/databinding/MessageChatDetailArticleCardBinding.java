/*
 * Binds the chat-detail article card layout to typed references for its root and eight child
 * views. Both inflate overloads inflate the layout and end in bind, or a caller can pass an
 * already inflated root to bind directly. bind looks up every child by id in a fixed order and
 * builds the binding only when all are found. If any is missing, it throws and names the first
 * missing id. The binding holds only final view references and keeps no other state.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.dorrono.libs.views.RoundRectRelativeLayout;

public final class MessageChatDetailArticleCardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows ViewBinding's View to
   * RoundRectRelativeLayout so callers need no cast.
   */
  @NonNull
  private final RoundRectRelativeLayout rootView;

  /**
   * Each public view field is set once from a lookup that bind has already checked, so it is never
   * null on a built binding.
   */
  @NonNull
  public final ImageView badge;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView coverDuration;

  @NonNull
  public final TextView itemVideoOtherText;

  @NonNull
  public final TextView itemVideoTitle;

  @NonNull
  public final AvatarWithVView itemVideoUserAvatar;

  @NonNull
  public final NSCustomNameView itemVideoUserName;

  @NonNull
  public final ImageView kView;

  private MessageChatDetailArticleCardBinding(@NonNull RoundRectRelativeLayout rootView,
      @NonNull ImageView badge, @NonNull ImageView cover, @NonNull TextView coverDuration,
      @NonNull TextView itemVideoOtherText, @NonNull TextView itemVideoTitle,
      @NonNull AvatarWithVView itemVideoUserAvatar, @NonNull NSCustomNameView itemVideoUserName,
      @NonNull ImageView kView) {
    this.rootView = rootView;
    this.badge = badge;
    this.cover = cover;
    this.coverDuration = coverDuration;
    this.itemVideoOtherText = itemVideoOtherText;
    this.itemVideoTitle = itemVideoTitle;
    this.itemVideoUserAvatar = itemVideoUserAvatar;
    this.itemVideoUserName = itemVideoUserName;
    this.kView = kView;
  }

  @Override
  @NonNull
  public RoundRectRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageChatDetailArticleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatDetailArticleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because with true LayoutInflater
    // returns the parent instead of the inflated root. bind would then cast and search the wrong
    // view. When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(ResourceIds.Layout2.message_chat_detail_article_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatDetailArticleCardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block to the exception code and skips construction. For
    // example, if badge and cover are found but cover_duration is not, id still holds the
    // cover_duration id, so the message names that view and no later view is searched.
    missingId: {
      id = ResourceIds.Id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ResourceIds.Id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ResourceIds.Id.cover_duration;
      TextView coverDuration = ViewBindings.findChildViewById(rootView, id);
      if (coverDuration == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_other_text;
      TextView itemVideoOtherText = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoOtherText == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_title;
      TextView itemVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoTitle == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_user_avatar;
      AvatarWithVView itemVideoUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoUserAvatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_user_name;
      NSCustomNameView itemVideoUserName = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoUserName == null) {
        break missingId;
      }

      id = ResourceIds.Id.k_view;
      ImageView kView = ViewBindings.findChildViewById(rootView, id);
      if (kView == null) {
        break missingId;
      }

      // rootView must be the layout's RoundRectRelativeLayout root; any other type throws
      // ClassCastException here.
      return new MessageChatDetailArticleCardBinding((RoundRectRelativeLayout) rootView, badge,
          cover, coverDuration, itemVideoOtherText, itemVideoTitle, itemVideoUserAvatar,
          itemVideoUserName, kView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
