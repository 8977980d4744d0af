/*
 * Wraps the views of one inflated invite card layout so callers reach each child as a typed,
 * non-null field instead of looking it up by id. A caller either inflates the layout through one
 * of the two inflate overloads, which both end in bind, or passes an already inflated root
 * straight to bind. bind finds all seven children in a fixed order. It then either builds the
 * holder or throws, so a returned instance never has a null field.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;

public final class ItemCreatorDetailInviteCardV2Binding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot. bind casts the passed view to FrameLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout endLayout;

  @NonNull
  public final FrameLayout cancelInviteLayout;

  @NonNull
  public final ImageView deleteInviteButton;

  @NonNull
  public final AvatarWithVView creatorAvatar;

  @NonNull
  public final ConstraintLayout creatorContainer;

  @NonNull
  public final NSCustomNameView creatorName;

  @NonNull
  public final TextView creatorRole;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemCreatorDetailInviteCardV2Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout endLayout, @NonNull FrameLayout cancelInviteLayout,
      @NonNull ImageView deleteInviteButton, @NonNull AvatarWithVView creatorAvatar,
      @NonNull ConstraintLayout creatorContainer, @NonNull NSCustomNameView creatorName,
      @NonNull TextView creatorRole) {
    this.rootView = rootView;
    this.endLayout = endLayout;
    this.cancelInviteLayout = cancelInviteLayout;
    this.deleteInviteButton = deleteInviteButton;
    this.creatorAvatar = creatorAvatar;
    this.creatorContainer = creatorContainer;
    this.creatorName = creatorName;
    this.creatorRole = creatorRole;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreatorDetailInviteCardV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container. Use the
    // three-argument form when the card goes into a list or other ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatorDetailInviteCardV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with false so the inflater can build layout params from the parent without
    // adding the view. The add happens below, and only when asked. When attachToParent is true,
    // parent must not be null, or the addView call throws a NullPointerException.
    View root = inflater.inflate(ResourceIds.Layout2.item_creator_detail_invite_card_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatorDetailInviteCardV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id still holds the
    // one that failed. For example, if the avatar is absent, the first three lookups pass and the
    // message names the id looked up for the avatar.
    missingId: {
      id = ResourceIds.Id.end_layout;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing matches.
      FrameLayout endLayout = ViewBindings.findChildViewById(rootView, id);
      if (endLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_detail_cancel_invite;
      FrameLayout cancelInviteLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelInviteLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_detail_delete_invite;
      ImageView deleteInviteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteInviteButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.video_detail_creator;
      AvatarWithVView creatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (creatorAvatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.video_detail_creator_container;
      ConstraintLayout creatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (creatorContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.video_detail_creator_name;
      NSCustomNameView creatorName = ViewBindings.findChildViewById(rootView, id);
      if (creatorName == null) {
        break missingId;
      }

      id = ResourceIds.Id.video_detail_creator_role;
      TextView creatorRole = ViewBindings.findChildViewById(rootView, id);
      if (creatorRole == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast fails with ClassCastException if
      // the root is not a FrameLayout.
      return new ItemCreatorDetailInviteCardV2Binding((FrameLayout) rootView, endLayout,
          cancelInviteLayout, deleteInviteButton, creatorAvatar, creatorContainer, creatorName,
          creatorRole);
    }
    // Turns the numeric id into its resource name so the exception message is readable. The block
    // is left only by break, so id is always assigned here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
