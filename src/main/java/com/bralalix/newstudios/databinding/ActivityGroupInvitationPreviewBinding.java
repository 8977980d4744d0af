/*
 * Gives typed access to R.layout.activity_group_invitation_preview, whose root is a LinearLayout.
 * inflate builds the tree and passes the root to bind, which looks up thirteen children in order,
 * takes the root itself as invitationSheet, and hands the root plus fourteen views to the private
 * constructor. invitationSheet and getRoot() therefore return the same LinearLayout object. The
 * group and owner avatars each pair a CircleImageView with a second view (a GroupAvatarView for
 * the group, a TextView for the owner), and bind requires every one of them. A missing child makes
 * bind throw a NullPointerException naming its id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.group.GroupAvatarView;

public final class ActivityGroupInvitationPreviewBinding implements ViewBinding {
  /**
   * The same object that invitationSheet holds, exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView invitationAction;

  @NonNull
  public final TextView invitationActivity;

  @NonNull
  public final CircleImageView invitationGroupAvatar;

  @NonNull
  public final GroupAvatarView invitationGroupAvatarDefault;

  @NonNull
  public final TextView invitationGroupIntro;

  @NonNull
  public final TextView invitationGroupName;

  @NonNull
  public final TextView invitationMemberCount;

  @NonNull
  public final CircleImageView invitationOwnerAvatar;

  /**
   * Required like every other child. bind gives it no optional handling, so a layout without it
   * cannot be bound.
   */
  @NonNull
  public final TextView invitationOwnerAvatarFallback;

  @NonNull
  public final TextView invitationOwnerBadge;

  @NonNull
  public final LinearLayout invitationOwnerCard;

  @NonNull
  public final TextView invitationOwnerName;

  @NonNull
  public final TextView invitationReport;

  /**
   * Not looked up by id but taken from the root, so it is never a separate view. A change made
   * through invitationSheet shows up on getRoot() and the reverse.
   */
  @NonNull
  public final LinearLayout invitationSheet;

  /**
   * Private. bind is the only caller and passes the root twice, once as rootView and once as
   * invitationSheet.
   */
  private ActivityGroupInvitationPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView invitationAction, @NonNull TextView invitationActivity,
      @NonNull CircleImageView invitationGroupAvatar,
      @NonNull GroupAvatarView invitationGroupAvatarDefault,
      @NonNull TextView invitationGroupIntro, @NonNull TextView invitationGroupName,
      @NonNull TextView invitationMemberCount, @NonNull CircleImageView invitationOwnerAvatar,
      @NonNull TextView invitationOwnerAvatarFallback, @NonNull TextView invitationOwnerBadge,
      @NonNull LinearLayout invitationOwnerCard, @NonNull TextView invitationOwnerName,
      @NonNull TextView invitationReport, @NonNull LinearLayout invitationSheet) {
    this.rootView = rootView;
    this.invitationAction = invitationAction;
    this.invitationActivity = invitationActivity;
    this.invitationGroupAvatar = invitationGroupAvatar;
    this.invitationGroupAvatarDefault = invitationGroupAvatarDefault;
    this.invitationGroupIntro = invitationGroupIntro;
    this.invitationGroupName = invitationGroupName;
    this.invitationMemberCount = invitationMemberCount;
    this.invitationOwnerAvatar = invitationOwnerAvatar;
    this.invitationOwnerAvatarFallback = invitationOwnerAvatarFallback;
    this.invitationOwnerBadge = invitationOwnerBadge;
    this.invitationOwnerCard = invitationOwnerCard;
    this.invitationOwnerName = invitationOwnerName;
    this.invitationReport = invitationReport;
    this.invitationSheet = invitationSheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupInvitationPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupInvitationPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters, because attachToRoot is false and the
    // call returns the layout's own root for bind.
    View root = inflater.inflate(R.layout.activity_group_invitation_preview, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupInvitationPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.invitation_action;
      TextView invitationAction = ViewBindings.findChildViewById(rootView, id);
      if (invitationAction == null) {
        break missingId;
      }

      id = R.id.invitation_activity;
      TextView invitationActivity = ViewBindings.findChildViewById(rootView, id);
      if (invitationActivity == null) {
        break missingId;
      }

      id = R.id.invitation_group_avatar;
      // Both avatars are CircleImageView fields. A view of another type under these ids throws
      // ClassCastException at the assignment, before the null check.
      CircleImageView invitationGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (invitationGroupAvatar == null) {
        break missingId;
      }

      id = R.id.invitation_group_avatar_default;
      GroupAvatarView invitationGroupAvatarDefault = ViewBindings.findChildViewById(rootView, id);
      if (invitationGroupAvatarDefault == null) {
        break missingId;
      }

      id = R.id.invitation_group_intro;
      TextView invitationGroupIntro = ViewBindings.findChildViewById(rootView, id);
      if (invitationGroupIntro == null) {
        break missingId;
      }

      id = R.id.invitation_group_name;
      TextView invitationGroupName = ViewBindings.findChildViewById(rootView, id);
      if (invitationGroupName == null) {
        break missingId;
      }

      id = R.id.invitation_member_count;
      TextView invitationMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (invitationMemberCount == null) {
        break missingId;
      }

      id = R.id.invitation_owner_avatar;
      CircleImageView invitationOwnerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (invitationOwnerAvatar == null) {
        break missingId;
      }

      id = R.id.invitation_owner_avatar_fallback;
      TextView invitationOwnerAvatarFallback = ViewBindings.findChildViewById(rootView, id);
      if (invitationOwnerAvatarFallback == null) {
        break missingId;
      }

      id = R.id.invitation_owner_badge;
      TextView invitationOwnerBadge = ViewBindings.findChildViewById(rootView, id);
      if (invitationOwnerBadge == null) {
        break missingId;
      }

      id = R.id.invitation_owner_card;
      LinearLayout invitationOwnerCard = ViewBindings.findChildViewById(rootView, id);
      if (invitationOwnerCard == null) {
        break missingId;
      }

      id = R.id.invitation_owner_name;
      TextView invitationOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (invitationOwnerName == null) {
        break missingId;
      }

      id = R.id.invitation_report;
      TextView invitationReport = ViewBindings.findChildViewById(rootView, id);
      if (invitationReport == null) {
        break missingId;
      }

      // The root is used directly because ViewBindings.findChildViewById searches only the root's
      // children, not the root itself. If the root is not a LinearLayout, this cast throws
      // ClassCastException after all thirteen lookups have passed.
      LinearLayout invitationSheet = (LinearLayout) rootView;

      // Both casts act on the same object, so they succeed or fail together.
      return new ActivityGroupInvitationPreviewBinding((LinearLayout) rootView, invitationAction,
          invitationActivity, invitationGroupAvatar, invitationGroupAvatarDefault,
          invitationGroupIntro, invitationGroupName, invitationMemberCount, invitationOwnerAvatar,
          invitationOwnerAvatarFallback, invitationOwnerBadge, invitationOwnerCard,
          invitationOwnerName, invitationReport, invitationSheet);
    }
    // For example, if invitation_owner_card is missing, id holds it and the message names it;
    // invitation_owner_name and invitation_report are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
