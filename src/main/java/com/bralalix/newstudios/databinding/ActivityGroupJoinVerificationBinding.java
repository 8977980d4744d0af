/*
 * Holds typed references to the views of the activity_group_join_verification layout: a
 * FrameLayout root, two ConstraintLayouts, two ImageViews, a LinearLayout and a SwitchCompat. Both
 * inflate overloads end in bind, and bind can also be called on a tree inflated elsewhere. bind
 * looks up the six children by id in a fixed order. It either builds the binding or throws, naming
 * the first id it could not find, so no instance exists with a null field.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivityGroupJoinVerificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout inviteAllMembers;

  @NonNull
  public final ImageView inviteAllMembersCheck;

  @NonNull
  public final LinearLayout inviteApprovalOption;

  @NonNull
  public final SwitchCompat inviteApprovalSwitch;

  @NonNull
  public final ConstraintLayout inviteOwnerOnly;

  @NonNull
  public final ImageView inviteOwnerOnlyCheck;

  @NonNull
  private final FrameLayout root;

  private ActivityGroupJoinVerificationBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout inviteAllMembers, @NonNull ImageView inviteAllMembersCheck,
      @NonNull LinearLayout inviteApprovalOption, @NonNull SwitchCompat inviteApprovalSwitch,
      @NonNull ConstraintLayout inviteOwnerOnly, @NonNull ImageView inviteOwnerOnlyCheck) {
    this.root = rootView;
    this.inviteAllMembers = inviteAllMembers;
    this.inviteAllMembersCheck = inviteAllMembersCheck;
    this.inviteApprovalOption = inviteApprovalOption;
    this.inviteApprovalSwitch = inviteApprovalSwitch;
    this.inviteOwnerOnly = inviteOwnerOnly;
    this.inviteOwnerOnlyCheck = inviteOwnerOnlyCheck;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityGroupJoinVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater builds no LayoutParams for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupJoinVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root rather than the
    // parent; the addView below does the attaching. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_group_join_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupJoinVerificationBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error below.
    int id;
    // Because id is set before each lookup, a break leaves it on the view that failed; when
    // several views are absent, only the first in this order is reported.
    missingId: {
      id = R.id.invite_all_members;
      ConstraintLayout inviteAllMembers = ViewBindings.findChildViewById(rootView, id);
      if (inviteAllMembers == null) {
        break missingId;
      }

      id = R.id.invite_all_members_check;
      ImageView inviteAllMembersCheck = ViewBindings.findChildViewById(rootView, id);
      if (inviteAllMembersCheck == null) {
        break missingId;
      }

      id = R.id.invite_approval_option;
      LinearLayout inviteApprovalOption = ViewBindings.findChildViewById(rootView, id);
      if (inviteApprovalOption == null) {
        break missingId;
      }

      id = R.id.invite_approval_switch;
      SwitchCompat inviteApprovalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (inviteApprovalSwitch == null) {
        break missingId;
      }

      id = R.id.invite_owner_only;
      ConstraintLayout inviteOwnerOnly = ViewBindings.findChildViewById(rootView, id);
      if (inviteOwnerOnly == null) {
        break missingId;
      }

      id = R.id.invite_owner_only_check;
      ImageView inviteOwnerOnlyCheck = ViewBindings.findChildViewById(rootView, id);
      if (inviteOwnerOnlyCheck == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all six lookups pass, so a missing child is reported
      // before a wrong root type, which throws ClassCastException.
      return new ActivityGroupJoinVerificationBinding((FrameLayout) rootView, inviteAllMembers,
          inviteAllMembersCheck, inviteApprovalOption, inviteApprovalSwitch, inviteOwnerOnly,
          inviteOwnerOnlyCheck);
    }
    // getResourceName turns the int into a full name of the form package:id/invite_owner_only, so
    // the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
