/*
 * Maps the activity_group_member_management layout onto twelve typed fields under a FrameLayout
 * root: LinearLayouts, TextViews, a ConstraintLayout, a plain View, and two views from
 * com.ns.module.common.views. Both inflate overloads end in bind. bind resolves the twelve
 * children in an order sorted by id name, and the first one not found stops it with a
 * NullPointerException naming its id. A constructed binding therefore holds all twelve views, and
 * getRoot returns the root it keeps privately.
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

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public final class ActivityGroupMemberManagementBinding implements ViewBinding {
  /**
   * Typed as plain View, so bind accepts any view class under member_action_divider, and only View
   * methods are available without a cast.
   */
  @NonNull
  public final View memberActionDivider;

  @NonNull
  public final LinearLayout memberActionRows;

  @NonNull
  public final LinearLayout memberAdminAction;

  @NonNull
  public final TextView memberAdminActionText;

  /**
   * bind only checks that a view with member_avatar exists and casts it to AvatarWithVView; the
   * same applies to NSCustomNameView under member_name.
   */
  @NonNull
  public final AvatarWithVView memberAvatar;

  @NonNull
  public final LinearLayout memberMuteAction;

  @NonNull
  public final TextView memberMuteActionText;

  @NonNull
  public final NSCustomNameView memberName;

  @NonNull
  public final ConstraintLayout memberProfileArea;

  @NonNull
  public final TextView memberRemoveAction;

  @NonNull
  public final TextView memberRole;

  @NonNull
  public final TextView memberTransferAction;

  /**
   * The FrameLayout top view, kept private and reached through getRoot.
   */
  @NonNull
  private final FrameLayout root;

  /**
   * Several parameters share a type: five TextViews and three LinearLayouts. Swapped arguments
   * would still compile and leave fields pointing at the wrong views, so the call in bind must
   * keep this exact order.
   */
  private ActivityGroupMemberManagementBinding(@NonNull FrameLayout rootView,
      @NonNull View memberActionDivider, @NonNull LinearLayout memberActionRows,
      @NonNull LinearLayout memberAdminAction, @NonNull TextView memberAdminActionText,
      @NonNull AvatarWithVView memberAvatar, @NonNull LinearLayout memberMuteAction,
      @NonNull TextView memberMuteActionText, @NonNull NSCustomNameView memberName,
      @NonNull ConstraintLayout memberProfileArea, @NonNull TextView memberRemoveAction,
      @NonNull TextView memberRole, @NonNull TextView memberTransferAction) {
    this.root = rootView;
    this.memberActionDivider = memberActionDivider;
    this.memberActionRows = memberActionRows;
    this.memberAdminAction = memberAdminAction;
    this.memberAdminActionText = memberAdminActionText;
    this.memberAvatar = memberAvatar;
    this.memberMuteAction = memberMuteAction;
    this.memberMuteActionText = memberMuteActionText;
    this.memberName = memberName;
    this.memberProfileArea = memberProfileArea;
    this.memberRemoveAction = memberRemoveAction;
    this.memberRole = memberRole;
    this.memberTransferAction = memberTransferAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityGroupMemberManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMemberManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind receives the layout's own root; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_group_member_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMemberManagementBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error below.
    int id;
    // With twelve lookups, a layout missing both member_name and member_role reports only
    // member_name, the eighth lookup. Once member_name is restored, the next run reports
    // member_role.
    missingId: {
      id = R.id.member_action_divider;
      View memberActionDivider = ViewBindings.findChildViewById(rootView, id);
      if (memberActionDivider == null) {
        break missingId;
      }

      id = R.id.member_action_rows;
      LinearLayout memberActionRows = ViewBindings.findChildViewById(rootView, id);
      if (memberActionRows == null) {
        break missingId;
      }

      id = R.id.member_admin_action;
      LinearLayout memberAdminAction = ViewBindings.findChildViewById(rootView, id);
      if (memberAdminAction == null) {
        break missingId;
      }

      id = R.id.member_admin_action_text;
      TextView memberAdminActionText = ViewBindings.findChildViewById(rootView, id);
      if (memberAdminActionText == null) {
        break missingId;
      }

      id = R.id.member_avatar;
      AvatarWithVView memberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (memberAvatar == null) {
        break missingId;
      }

      id = R.id.member_mute_action;
      LinearLayout memberMuteAction = ViewBindings.findChildViewById(rootView, id);
      if (memberMuteAction == null) {
        break missingId;
      }

      id = R.id.member_mute_action_text;
      TextView memberMuteActionText = ViewBindings.findChildViewById(rootView, id);
      if (memberMuteActionText == null) {
        break missingId;
      }

      id = R.id.member_name;
      NSCustomNameView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.member_profile_area;
      ConstraintLayout memberProfileArea = ViewBindings.findChildViewById(rootView, id);
      if (memberProfileArea == null) {
        break missingId;
      }

      id = R.id.member_remove_action;
      TextView memberRemoveAction = ViewBindings.findChildViewById(rootView, id);
      if (memberRemoveAction == null) {
        break missingId;
      }

      id = R.id.member_role;
      TextView memberRole = ViewBindings.findChildViewById(rootView, id);
      if (memberRole == null) {
        break missingId;
      }

      id = R.id.member_transfer_action;
      TextView memberTransferAction = ViewBindings.findChildViewById(rootView, id);
      if (memberTransferAction == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly, which is what keeps each
      // same-typed field tied to its own id.
      return new ActivityGroupMemberManagementBinding((FrameLayout) rootView, memberActionDivider,
          memberActionRows, memberAdminAction, memberAdminActionText, memberAvatar,
          memberMuteAction, memberMuteActionText, memberName, memberProfileArea,
          memberRemoveAction, memberRole, memberTransferAction);
    }
    // Reached only through a break; id still holds the failed lookup, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
