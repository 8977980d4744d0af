/*
 * Binds the views of the item_video_card_share_layout layout to typed, final fields so callers can
 * reach each child without their own lookups. Both inflate overloads build the view tree and pass
 * its root to bind. bind looks up seventeen children by id in a fixed order and hands them, with
 * the root, to the private constructor. The first child that cannot be found stops the lookup and
 * ends in a NullPointerException naming that id, so an instance exists only when every field is
 * non-null.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.CircleImageView;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public final class ItemVideoCardShareLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; bind casts it to
   * ConstraintLayout, so a layout with another root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ConstraintLayout coverContainer;

  @NonNull
  public final NSCustomNameView itemVideoAvatarName;

  @NonNull
  public final ImageView itemVideoBadge;

  @NonNull
  public final TextView itemVideoCategory;

  @NonNull
  public final View itemVideoCategoryDivider;

  @NonNull
  public final TextView itemVideoCategoryOther;

  @NonNull
  public final TextView itemVideoDuration;

  @NonNull
  public final ImageView itemVideoK;

  @NonNull
  public final ImageView itemVideoPrivate;

  @NonNull
  public final TextView itemVideoRole;

  /**
   * A ConstraintLayout Group, so changing its visibility also changes the views it references;
   * bind still requires it by id like any other child.
   */
  @NonNull
  public final Group itemVideoRoleGroup;

  @NonNull
  public final ImageView itemVideoRoleIcon;

  @NonNull
  public final CircleImageView itemVideoShareAvatar;

  @NonNull
  public final CircleImageView itemVideoShareLevel;

  @NonNull
  public final TextView itemVideoTitle;

  @NonNull
  public final ImageView itemVideoVr;

  /**
   * Only bind calls this, after every lookup has returned non-null; it only stores the references,
   * so the fields point into the same tree as rootView.
   */
  private ItemVideoCardShareLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cover, @NonNull ConstraintLayout coverContainer,
      @NonNull NSCustomNameView itemVideoAvatarName, @NonNull ImageView itemVideoBadge,
      @NonNull TextView itemVideoCategory, @NonNull View itemVideoCategoryDivider,
      @NonNull TextView itemVideoCategoryOther, @NonNull TextView itemVideoDuration,
      @NonNull ImageView itemVideoK, @NonNull ImageView itemVideoPrivate,
      @NonNull TextView itemVideoRole, @NonNull Group itemVideoRoleGroup,
      @NonNull ImageView itemVideoRoleIcon, @NonNull CircleImageView itemVideoShareAvatar,
      @NonNull CircleImageView itemVideoShareLevel, @NonNull TextView itemVideoTitle,
      @NonNull ImageView itemVideoVr) {
    this.rootView = rootView;
    this.cover = cover;
    this.coverContainer = coverContainer;
    this.itemVideoAvatarName = itemVideoAvatarName;
    this.itemVideoBadge = itemVideoBadge;
    this.itemVideoCategory = itemVideoCategory;
    this.itemVideoCategoryDivider = itemVideoCategoryDivider;
    this.itemVideoCategoryOther = itemVideoCategoryOther;
    this.itemVideoDuration = itemVideoDuration;
    this.itemVideoK = itemVideoK;
    this.itemVideoPrivate = itemVideoPrivate;
    this.itemVideoRole = itemVideoRole;
    this.itemVideoRoleGroup = itemVideoRoleGroup;
    this.itemVideoRoleIcon = itemVideoRoleIcon;
    this.itemVideoShareAvatar = itemVideoShareAvatar;
    this.itemVideoShareLevel = itemVideoShareLevel;
    this.itemVideoTitle = itemVideoTitle;
    this.itemVideoVr = itemVideoVr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCardShareLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after the labeled block it is read only when a
    // lookup failed, so it names exactly the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the exception below; the order of lookups decides which id is reported
    // when several are absent.
    missingId: {
      id = R.id.cover;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches. The result is cast by the assignment, so a view with this id but the
      // wrong class throws ClassCastException here instead of being reported as missing.
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_container;
      // Example: if cover is present but cover_container is absent, id is R.id.cover_container
      // when the break runs, so the message names cover_container, not cover.
      ConstraintLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.item_video_avatar_name;
      NSCustomNameView itemVideoAvatarName = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoAvatarName == null) {
        break missingId;
      }

      id = R.id.item_video_badge;
      ImageView itemVideoBadge = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoBadge == null) {
        break missingId;
      }

      id = R.id.item_video_category;
      TextView itemVideoCategory = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoCategory == null) {
        break missingId;
      }

      id = R.id.item_video_category_divider;
      View itemVideoCategoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoCategoryDivider == null) {
        break missingId;
      }

      id = R.id.item_video_category_other;
      TextView itemVideoCategoryOther = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoCategoryOther == null) {
        break missingId;
      }

      id = R.id.item_video_duration;
      TextView itemVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoDuration == null) {
        break missingId;
      }

      id = R.id.item_video_k;
      ImageView itemVideoK = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoK == null) {
        break missingId;
      }

      id = R.id.item_video_private;
      ImageView itemVideoPrivate = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoPrivate == null) {
        break missingId;
      }

      id = R.id.item_video_role;
      TextView itemVideoRole = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoRole == null) {
        break missingId;
      }

      id = R.id.item_video_role_group;
      Group itemVideoRoleGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoRoleGroup == null) {
        break missingId;
      }

      id = R.id.item_video_role_icon;
      ImageView itemVideoRoleIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoRoleIcon == null) {
        break missingId;
      }

      id = R.id.item_video_share_avatar;
      CircleImageView itemVideoShareAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoShareAvatar == null) {
        break missingId;
      }

      id = R.id.item_video_share_level;
      CircleImageView itemVideoShareLevel = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoShareLevel == null) {
        break missingId;
      }

      id = R.id.item_video_title;
      TextView itemVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoTitle == null) {
        break missingId;
      }

      id = R.id.item_video_vr;
      ImageView itemVideoVr = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoVr == null) {
        break missingId;
      }

      return new ItemVideoCardShareLayoutBinding((ConstraintLayout) rootView, cover, coverContainer,
          itemVideoAvatarName, itemVideoBadge, itemVideoCategory, itemVideoCategoryDivider,
          itemVideoCategoryOther, itemVideoDuration, itemVideoK, itemVideoPrivate, itemVideoRole,
          itemVideoRoleGroup, itemVideoRoleIcon, itemVideoShareAvatar, itemVideoShareLevel,
          itemVideoTitle, itemVideoVr);
    }
    // getResourceName gives the full name of the failing id, e.g.
    // "com.bralalix.newstudios:id/cover", so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemVideoCardShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to build params
    // from, and the view is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCardShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type and returns the inflated root itself, leaving attachment to the code below.
    View root = inflater.inflate(R.layout.item_video_card_share_layout, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; the view is attached before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
