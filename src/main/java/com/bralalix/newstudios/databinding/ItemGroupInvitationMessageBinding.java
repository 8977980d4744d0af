/*
 * Binds the invitation message item layout to typed view references. inflate loads the layout and
 * hands its root to bind. bind looks up nine required child views by id and stops at the first one
 * that is absent; otherwise it passes all of them to the private constructor. Callers then reach
 * the views through the public final fields and the root through getRoot. Each instance holds the
 * views of one inflated root only, and instances share no state.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.group.GroupAvatarView;

public final class ItemGroupInvitationMessageBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed as ConstraintLayout because bind casts
   * the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView invitationAvatar;

  /**
   * Bound alongside invitationAvatar, and bind requires both ids in the layout, so removing either
   * from the XML makes bind throw.
   */
  @NonNull
  public final GroupAvatarView invitationAvatarDefault;

  @NonNull
  public final LinearLayout invitationCard;

  @NonNull
  public final TextView invitationCardAction;

  @NonNull
  public final TextView invitationName;

  @NonNull
  public final TextView invitationSender;

  @NonNull
  public final CircleImageView invitationSenderAvatar;

  @NonNull
  public final FrameLayout invitationSenderAvatarContainer;

  @NonNull
  public final TextView invitationSenderAvatarFallback;

  private ItemGroupInvitationMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView invitationAvatar, @NonNull GroupAvatarView invitationAvatarDefault,
      @NonNull LinearLayout invitationCard, @NonNull TextView invitationCardAction,
      @NonNull TextView invitationName, @NonNull TextView invitationSender,
      @NonNull CircleImageView invitationSenderAvatar,
      @NonNull FrameLayout invitationSenderAvatarContainer,
      @NonNull TextView invitationSenderAvatarFallback) {
    this.rootView = rootView;
    this.invitationAvatar = invitationAvatar;
    this.invitationAvatarDefault = invitationAvatarDefault;
    this.invitationCard = invitationCard;
    this.invitationCardAction = invitationCardAction;
    this.invitationName = invitationName;
    this.invitationSender = invitationSender;
    this.invitationSenderAvatar = invitationSenderAvatar;
    this.invitationSenderAvatarContainer = invitationSenderAvatarContainer;
    this.invitationSenderAvatarFallback = invitationSenderAvatarFallback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupInvitationMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupInvitationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies fitting layout
    // params. Attaching is done separately below, so the returned root is the inflated view itself
    // rather than parent.
    View root = inflater.inflate(R.layout.item_group_invitation_message, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupInvitationMessageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before searching, so after a break it names exactly the view
    // that was not found.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error
    // path; the block ends only by return or break.
    missingId: {
      id = R.id.invitation_avatar;
      // Lookups run in this fixed order and stop at the first miss. For example, if
      // invitation_avatar is found but invitation_avatar_default is not, id still holds
      // R.id.invitation_avatar_default, the exception names it, and the remaining seven ids are
      // never searched.
      CircleImageView invitationAvatar = ViewBindings.findChildViewById(rootView, id);
      if (invitationAvatar == null) {
        break missingId;
      }

      id = R.id.invitation_avatar_default;
      GroupAvatarView invitationAvatarDefault = ViewBindings.findChildViewById(rootView, id);
      if (invitationAvatarDefault == null) {
        break missingId;
      }

      id = R.id.invitation_card;
      LinearLayout invitationCard = ViewBindings.findChildViewById(rootView, id);
      if (invitationCard == null) {
        break missingId;
      }

      id = R.id.invitation_card_action;
      TextView invitationCardAction = ViewBindings.findChildViewById(rootView, id);
      if (invitationCardAction == null) {
        break missingId;
      }

      id = R.id.invitation_name;
      TextView invitationName = ViewBindings.findChildViewById(rootView, id);
      if (invitationName == null) {
        break missingId;
      }

      id = R.id.invitation_sender;
      TextView invitationSender = ViewBindings.findChildViewById(rootView, id);
      if (invitationSender == null) {
        break missingId;
      }

      id = R.id.invitation_sender_avatar;
      CircleImageView invitationSenderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (invitationSenderAvatar == null) {
        break missingId;
      }

      id = R.id.invitation_sender_avatar_container;
      FrameLayout invitationSenderAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (invitationSenderAvatarContainer == null) {
        break missingId;
      }

      id = R.id.invitation_sender_avatar_fallback;
      TextView invitationSenderAvatarFallback = ViewBindings.findChildViewById(rootView, id);
      if (invitationSenderAvatarFallback == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, such as a view
      // from a different layout passed to bind.
      return new ItemGroupInvitationMessageBinding((ConstraintLayout) rootView, invitationAvatar,
          invitationAvatarDefault, invitationCard, invitationCardAction, invitationName,
          invitationSender, invitationSenderAvatar, invitationSenderAvatarContainer,
          invitationSenderAvatarFallback);
    }
    // Converts the numeric id to its resource name, of the form package:type/entry, for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id therefore fails here at bind time, before any caller
    // touches a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
