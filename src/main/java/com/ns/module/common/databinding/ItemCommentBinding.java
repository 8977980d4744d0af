/*
 * Holds typed references to the views of a comment item, found once so a list row can be filled
 * without repeated lookups. A caller either inflates the layout with an inflate overload, which
 * always ends in bind, or passes an existing root straight to bind. bind searches for each
 * required view in a fixed order and stops at the first one it cannot find, reporting that view's
 * resource name. On success every field is set once in the private constructor and stays fixed for
 * the life of the binding.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.AppResources;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class ItemCommentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as itemContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout approve;

  @NonNull
  public final ImageView approveIcon;

  @NonNull
  public final TextView approveText;

  @NonNull
  public final TextView authorLikedTag;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView contentXpcBigEmoji;

  @NonNull
  public final ImageView creatorTag;

  @NonNull
  public final FrameLayout creatorTagContainer;

  /**
   * Not a separate child: bind stores the root view itself here, so this and getRoot refer to one
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final NSCustomNameView name;

  @NonNull
  public final TextView otherTag;

  @NonNull
  public final TextView publish;

  @NonNull
  public final TextView reply;

  @NonNull
  public final ImageView replyToIcon;

  /**
   * Looked up by item_reply, and replyViewName by item_reply_name, not by item_comment ids, so
   * renaming those ids in the layout must be matched in bind.
   */
  @NonNull
  public final ConstraintLayout replyView;

  @NonNull
  public final TextView replyViewName;

  private ItemCommentBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout approve,
      @NonNull ImageView approveIcon, @NonNull TextView approveText,
      @NonNull TextView authorLikedTag, @NonNull AvatarWithVView avatar, @NonNull TextView content,
      @NonNull LinearLayout contentContainer, @NonNull ImageView contentXpcBigEmoji,
      @NonNull ImageView creatorTag, @NonNull FrameLayout creatorTagContainer,
      @NonNull ConstraintLayout itemContainer, @NonNull NSCustomNameView name,
      @NonNull TextView otherTag, @NonNull TextView publish, @NonNull TextView reply,
      @NonNull ImageView replyToIcon, @NonNull ConstraintLayout replyView,
      @NonNull TextView replyViewName) {
    this.rootView = rootView;
    this.approve = approve;
    this.approveIcon = approveIcon;
    this.approveText = approveText;
    this.authorLikedTag = authorLikedTag;
    this.avatar = avatar;
    this.content = content;
    this.contentContainer = contentContainer;
    this.contentXpcBigEmoji = contentXpcBigEmoji;
    this.creatorTag = creatorTag;
    this.creatorTagContainer = creatorTagContainer;
    this.itemContainer = itemContainer;
    this.name = name;
    this.otherTag = otherTag;
    this.publish = publish;
    this.reply = reply;
    this.replyToIcon = replyToIcon;
    this.replyView = replyView;
    this.replyViewName = replyViewName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the layout root rather than the parent, and
    // bind receives the right view; the parent, when given, only supplies layout params. Attaching
    // is done by addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(AppResources.Layout2.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so after a break it still holds the failing id; for example,
    // if approve through avatar exist but content is missing, id ends as item_comment_content and
    // no later view is searched.
    missingId: {
      id = AppResources.Id.item_comment_approve;
      // The return type is taken from the variable; a view that has the right id but a different
      // class throws ClassCastException here instead of the missing-view message.
      LinearLayout approve = ViewBindings.findChildViewById(rootView, id);
      if (approve == null) {
        break missingId;
      }

      id = AppResources.Id.item_comment_approve_icon;
      ImageView approveIcon = ViewBindings.findChildViewById(rootView, id);
      if (approveIcon == null) {
        break missingId;
      }

      id = AppResources.Id.item_comment_approve_text;
      TextView approveText = ViewBindings.findChildViewById(rootView, id);
      if (approveText == null) {
        break missingId;
      }

      id = AppResources.Id.item_comment_author_liked_tag;
      TextView authorLikedTag = ViewBindings.findChildViewById(rootView, id);
      if (authorLikedTag == null) {
        break missingId;
      }

      id = AppResources.Id.item_comment_avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = AppResources.Id.item_comment_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = AppResources.Id.item_comment_content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = AppResources.Id.item_comment_content_xpc_big_emoji;
      ImageView contentXpcBigEmoji = ViewBindings.findChildViewById(rootView, id);
      if (contentXpcBigEmoji == null) {
        break missingId;
      }

      id = AppResources.Id.item_comment_creator_tag;
      ImageView creatorTag = ViewBindings.findChildViewById(rootView, id);
      if (creatorTag == null) {
        break missingId;
      }

      id = AppResources.Id.item_comment_creator_tag_container;
      FrameLayout creatorTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (creatorTagContainer == null) {
        break missingId;
      }

      // No lookup and no change to id: the root is cast directly, and a root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout itemContainer = (ConstraintLayout) rootView;

      id = AppResources.Id.item_comment_name;
      NSCustomNameView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = AppResources.Id.item_comment_other_tag;
      TextView otherTag = ViewBindings.findChildViewById(rootView, id);
      if (otherTag == null) {
        break missingId;
      }

      id = AppResources.Id.item_comment_publish;
      TextView publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      id = AppResources.Id.item_comment_reply;
      TextView reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = AppResources.Id.item_comment_reply_to_icon;
      ImageView replyToIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyToIcon == null) {
        break missingId;
      }

      id = AppResources.Id.item_reply;
      ConstraintLayout replyView = ViewBindings.findChildViewById(rootView, id);
      if (replyView == null) {
        break missingId;
      }

      id = AppResources.Id.item_reply_name;
      TextView replyViewName = ViewBindings.findChildViewById(rootView, id);
      if (replyViewName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the rootView field.
      return new ItemCommentBinding((ConstraintLayout) rootView, approve, approveIcon, approveText,
          authorLikedTag, avatar, content, contentContainer, contentXpcBigEmoji, creatorTag,
          creatorTagContainer, itemContainer, name, otherTag, publish, reply, replyToIcon,
          replyView, replyViewName);
    }
    // getResourceName turns the numeric id into its full resource name so the message names the
    // view; the exception goes on to whoever called bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
