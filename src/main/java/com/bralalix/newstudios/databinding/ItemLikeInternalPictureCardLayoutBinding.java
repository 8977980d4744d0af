/*
 * Holds typed references to the card built from item_like_internal_picture_card_layout. Either
 * inflate overload inflates it and hands the root to bind. bind resolves twelve children by id,
 * turns the included user section into an ItemVideoCardUserLayoutBinding, and passes everything to
 * the private constructor. The first id not found ends the search with a NullPointerException
 * naming it. The ids, field types and order match ItemLikeInternalNoteCardLayoutBinding, so code
 * written against one finds the same fields on the other.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

public final class ItemLikeInternalPictureCardLayoutBinding implements ViewBinding {
  /**
   * Must be a RoundRectRelativeLayout, since bind casts the passed view to that class.
   */
  @NonNull
  private final RoundRectRelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionBarCollect;

  @NonNull
  public final TextView actionBarCollectText;

  @NonNull
  public final RelativeLayout actionBarComment;

  @NonNull
  public final TextView actionBarCommentText;

  @NonNull
  public final RelativeLayout actionBarLike;

  @NonNull
  public final TextView actionBarLikeText;

  @NonNull
  public final ImageView cover;

  /**
   * Same class as the root but a different view, located among the root's children by id.
   */
  @NonNull
  public final RoundRectRelativeLayout coverContainer;

  @NonNull
  public final TextView itemVideoTitle;

  @NonNull
  public final ImageView itemVideoUserActionArrow;

  /**
   * Built in bind by passing the included view found at item_video_user_layout to
   * ItemVideoCardUserLayoutBinding.bind.
   */
  @NonNull
  public final ItemVideoCardUserLayoutBinding itemVideoUserLayout;

  /**
   * Plain View type: only View members are available without a cast.
   */
  @NonNull
  public final View line;

  private ItemLikeInternalPictureCardLayoutBinding(@NonNull RoundRectRelativeLayout rootView,
      @NonNull RelativeLayout actionBarCollect, @NonNull TextView actionBarCollectText,
      @NonNull RelativeLayout actionBarComment, @NonNull TextView actionBarCommentText,
      @NonNull RelativeLayout actionBarLike, @NonNull TextView actionBarLikeText,
      @NonNull ImageView cover, @NonNull RoundRectRelativeLayout coverContainer,
      @NonNull TextView itemVideoTitle, @NonNull ImageView itemVideoUserActionArrow,
      @NonNull ItemVideoCardUserLayoutBinding itemVideoUserLayout, @NonNull View line) {
    this.rootView = rootView;
    this.actionBarCollect = actionBarCollect;
    this.actionBarCollectText = actionBarCollectText;
    this.actionBarComment = actionBarComment;
    this.actionBarCommentText = actionBarCommentText;
    this.actionBarLike = actionBarLike;
    this.actionBarLikeText = actionBarLikeText;
    this.cover = cover;
    this.coverContainer = coverContainer;
    this.itemVideoTitle = itemVideoTitle;
    this.itemVideoUserActionArrow = itemVideoUserActionArrow;
    this.itemVideoUserLayout = itemVideoUserLayout;
    this.line = line;
  }

  @Override
  @NonNull
  public RoundRectRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLikeInternalPictureCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no layout params from one until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLikeInternalPictureCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the new root instead of parent, which is what bind
    // must receive; parent still drives layout params.
    View root = inflater.inflate(R.layout.item_like_internal_picture_card_layout, parent, false);
    if (attachToParent) {
      // Calls addView on parent, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLikeInternalPictureCardLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups proceed in field order and set id first; if action_bar_like_text and line were both
    // missing, id stops at action_bar_like_text and that is what gets reported.
    missingId: {
      id = R.id.action_bar_collect;
      RelativeLayout actionBarCollect = ViewBindings.findChildViewById(rootView, id);
      if (actionBarCollect == null) {
        break missingId;
      }

      id = R.id.action_bar_collect_text;
      TextView actionBarCollectText = ViewBindings.findChildViewById(rootView, id);
      if (actionBarCollectText == null) {
        break missingId;
      }

      id = R.id.action_bar_comment;
      RelativeLayout actionBarComment = ViewBindings.findChildViewById(rootView, id);
      if (actionBarComment == null) {
        break missingId;
      }

      id = R.id.action_bar_comment_text;
      TextView actionBarCommentText = ViewBindings.findChildViewById(rootView, id);
      if (actionBarCommentText == null) {
        break missingId;
      }

      id = R.id.action_bar_like;
      RelativeLayout actionBarLike = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLike == null) {
        break missingId;
      }

      id = R.id.action_bar_like_text;
      // The generic result is cast to TextView; a view of another class with this id raises
      // ClassCastException rather than leaving the block.
      TextView actionBarLikeText = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLikeText == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_container;
      RoundRectRelativeLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.item_video_title;
      TextView itemVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoTitle == null) {
        break missingId;
      }

      id = R.id.item_video_user_action_arrow;
      ImageView itemVideoUserActionArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoUserActionArrow == null) {
        break missingId;
      }

      id = R.id.item_video_user_layout;
      // Kept as a plain View; only the nested binding is stored in the instance.
      View itemVideoUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoUserLayout == null) {
        break missingId;
      }
      // Called before line is checked, so if the nested bind throws, its exception propagates from
      // here and no missing-id message is built.
      ItemVideoCardUserLayoutBinding binditemVideoUserLayout = ItemVideoCardUserLayoutBinding.bind(itemVideoUserLayout);

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The root cast runs last, so a root of the wrong class fails only after every child was
      // found.
      return new ItemLikeInternalPictureCardLayoutBinding((RoundRectRelativeLayout) rootView,
          actionBarCollect, actionBarCollectText, actionBarComment, actionBarCommentText,
          actionBarLike, actionBarLikeText, cover, coverContainer, itemVideoTitle,
          itemVideoUserActionArrow, binditemVideoUserLayout, line);
    }
    // id still holds the failed lookup; getResourceName turns it into a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
