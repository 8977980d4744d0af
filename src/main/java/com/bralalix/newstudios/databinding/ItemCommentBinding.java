/*
 * Gives typed access to every view of the comment row so callers skip repeated lookups. The
 * inflate overloads create the tree from R.layout.item_comment and pass it to bind. bind checks
 * each required child by ID in a fixed order and builds the instance only when all of them are
 * present; otherwise it throws NullPointerException naming the first missing ID. The instance
 * holds only final references to views inside that one tree and has no logic of its own.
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

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;

public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionArrow;

  @NonNull
  public final LinearLayout approve;

  @NonNull
  public final ImageView approveIcon;

  @NonNull
  public final TextView approveText;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView creatorTag;

  /**
   * bind assigns the root itself to this field, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout itemCommentContainer;

  @NonNull
  public final CompoundDrawablesTextView name;

  @NonNull
  public final ImageView reply;

  @NonNull
  public final TextView time;

  private ItemCommentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionArrow,
      @NonNull LinearLayout approve, @NonNull ImageView approveIcon,
      @NonNull TextView approveText, @NonNull AvatarWithVView avatar, @NonNull TextView content,
      @NonNull ImageView creatorTag, @NonNull ConstraintLayout itemCommentContainer,
      @NonNull CompoundDrawablesTextView name, @NonNull ImageView reply, @NonNull TextView time) {
    this.rootView = rootView;
    this.actionArrow = actionArrow;
    this.approve = approve;
    this.approveIcon = approveIcon;
    this.approveText = approveText;
    this.avatar = avatar;
    this.content = content;
    this.creatorTag = creatorTag;
    this.itemCommentContainer = itemCommentContainer;
    this.name = name;
    this.reply = reply;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, so the
    // caller must add the view to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    // Attaching happens here rather than in the inflater, so parent must be non-null when
    // attachToParent is true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before it searches, so when a view is absent the break leaves id naming
      // the first missing view in this order, even if later ones are missing too.
      id = R.id.item_comment_action_arrow;
      ImageView actionArrow = rootView.findViewById(id);
      if (actionArrow == null) {
        break missingId;
      }

      id = R.id.item_comment_approve;
      LinearLayout approve = rootView.findViewById(id);
      if (approve == null) {
        break missingId;
      }

      id = R.id.item_comment_approve_icon;
      ImageView approveIcon = rootView.findViewById(id);
      if (approveIcon == null) {
        break missingId;
      }

      id = R.id.item_comment_approve_text;
      TextView approveText = rootView.findViewById(id);
      if (approveText == null) {
        break missingId;
      }

      id = R.id.item_comment_avatar;
      // findViewById infers its return type from the variable, so a view with this ID but of
      // another class throws ClassCastException here rather than returning null.
      AvatarWithVView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.item_comment_content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.item_comment_creator_tag;
      ImageView creatorTag = rootView.findViewById(id);
      if (creatorTag == null) {
        break missingId;
      }

      // The container comes from the root, not from a child lookup, so it can never take the
      // missing-ID path. A root that is not a ConstraintLayout fails with ClassCastException.
      ConstraintLayout itemCommentContainer = (ConstraintLayout) rootView;

      id = R.id.item_comment_name;
      CompoundDrawablesTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.item_comment_reply;
      ImageView reply = rootView.findViewById(id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.item_comment_time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      return new ItemCommentBinding((ConstraintLayout) rootView, actionArrow, approve, approveIcon,
          approveText, avatar, content, creatorTag, itemCommentContainer, name, reply, time);
    }
    // Reached only through a break. id still holds the failed lookup, and getResourceName turns it
    // into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
