/*
 * Groups the views of the item_invite_creator_cooperate_comment_list_layout layout behind one
 * object whose public final fields are filled once. inflate creates the layout and forwards its
 * root to bind. bind finds the six required children by id and reports the first absent one by
 * name; otherwise it builds the instance through the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.bralalix.newstudios.R;

public final class ItemInviteCreatorCooperateCommentListLayoutBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, which must be a LinearLayout or the cast in bind fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarWithVView creatorAvatar;

  @NonNull
  public final TextView creatorDescription;

  @NonNull
  public final CompoundDrawablesTextView creatorName;

  @NonNull
  public final TextView imInvite;

  /**
   * Declared as LinearLayout like the root, but it is a separate child found by its own id.
   */
  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final ImageView wxInvite;

  private ItemInviteCreatorCooperateCommentListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarWithVView creatorAvatar, @NonNull TextView creatorDescription,
      @NonNull CompoundDrawablesTextView creatorName, @NonNull TextView imInvite,
      @NonNull LinearLayout statusContainer, @NonNull ImageView wxInvite) {
    this.rootView = rootView;
    this.creatorAvatar = creatorAvatar;
    this.creatorDescription = creatorDescription;
    this.creatorName = creatorName;
    this.imInvite = imInvite;
    this.statusContainer = statusContainer;
    this.wxInvite = wxInvite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteCreatorCooperateCommentListLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteCreatorCooperateCommentListLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the call returns the inflated root, not the parent; parent only
    // supplies layout params at this point.
    View root = inflater.inflate(R.layout.item_invite_creator_cooperate_comment_list_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteCreatorCooperateCommentListLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order matters only for the error: the id set just before the break is the one named, so with
    // creator_name and wx_invite both missing the message names creator_name.
    missingId: {
      id = R.id.creator_avatar;
      AvatarWithVView creatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (creatorAvatar == null) {
        break missingId;
      }

      id = R.id.creator_description;
      TextView creatorDescription = ViewBindings.findChildViewById(rootView, id);
      if (creatorDescription == null) {
        break missingId;
      }

      id = R.id.creator_name;
      // The generic lookup casts to CompoundDrawablesTextView, so a view of another class under
      // this id throws ClassCastException instead of breaking out.
      CompoundDrawablesTextView creatorName = ViewBindings.findChildViewById(rootView, id);
      if (creatorName == null) {
        break missingId;
      }

      id = R.id.im_invite;
      TextView imInvite = ViewBindings.findChildViewById(rootView, id);
      if (imInvite == null) {
        break missingId;
      }

      id = R.id.status_container;
      LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.wx_invite;
      ImageView wxInvite = ViewBindings.findChildViewById(rootView, id);
      if (wxInvite == null) {
        break missingId;
      }

      return new ItemInviteCreatorCooperateCommentListLayoutBinding((LinearLayout) rootView,
          creatorAvatar, creatorDescription, creatorName, imInvite, statusContainer, wxInvite);
    }
    // id is read after the block, so it is assigned before every lookup; getResourceName gives a
    // name of the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
