/*
 * Holds typed references to the card built from item_like_internal_note_card_layout, including a
 * nested binding for an included user section. inflate creates the layout and passes its root to
 * bind. bind finds twelve views by id in a fixed order and wraps the included one with
 * ItemVideoCardUserLayoutBinding.bind. It then either builds the instance through the private
 * constructor or throws naming the first missing id. ItemLikeInternalPictureCardLayoutBinding
 * looks up the same ids with the same types, so the two bindings have the same shape over
 * different layouts.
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

public final class ItemLikeInternalNoteCardLayoutBinding implements ViewBinding {
  /**
   * bind casts the passed view to RoundRectRelativeLayout, so the layout's root has to be that
   * class.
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
   * Shares the root's class but is a distinct child, found by its own id.
   */
  @NonNull
  public final RoundRectRelativeLayout coverContainer;

  @NonNull
  public final TextView itemVideoTitle;

  @NonNull
  public final ImageView itemVideoUserActionArrow;

  /**
   * A binding object rather than a View, built in bind from the included view with id
   * item_video_user_layout.
   */
  @NonNull
  public final ItemVideoCardUserLayoutBinding itemVideoUserLayout;

  /**
   * Held as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View line;

  /**
   * Private so that every instance comes from bind after all twelve lookups have succeeded.
   */
  private ItemLikeInternalNoteCardLayoutBinding(@NonNull RoundRectRelativeLayout rootView,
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
  public static ItemLikeInternalNoteCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLikeInternalNoteCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the inflater returns the new root for bind; parent, if given, only
    // shapes the root's layout params here.
    View root = inflater.inflate(R.layout.item_like_internal_note_card_layout, parent, false);
    if (attachToParent) {
      // Attaching by hand needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLikeInternalNoteCardLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before the lookup, so after a break id names the step that failed;
    // with cover and line both missing, the message names cover.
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
      // The generic lookup casts to RoundRectRelativeLayout; a view of another class under this id
      // throws ClassCastException instead of breaking out.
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
      // Taken as plain View because it is handed straight to the nested binding's bind.
      View itemVideoUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoUserLayout == null) {
        break missingId;
      }
      // Runs before line is looked up, so any exception from the nested bind leaves this method
      // first and the missing-view message below is not built.
      ItemVideoCardUserLayoutBinding binditemVideoUserLayout = ItemVideoCardUserLayoutBinding.bind(itemVideoUserLayout);

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      return new ItemLikeInternalNoteCardLayoutBinding((RoundRectRelativeLayout) rootView,
          actionBarCollect, actionBarCollectText, actionBarComment, actionBarCommentText,
          actionBarLike, actionBarLikeText, cover, coverContainer, itemVideoTitle,
          itemVideoUserActionArrow, binditemVideoUserLayout, line);
    }
    // getResourceName converts the numeric id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
