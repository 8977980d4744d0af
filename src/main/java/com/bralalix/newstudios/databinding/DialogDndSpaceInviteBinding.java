/*
 * Gives typed access to the dialog_dnd_space_invite layout's LinearLayout root and twenty-one of
 * its child views, so callers avoid repeated id lookups. Either inflate overload builds the view
 * tree from the layout and hands it to bind; a caller that already has the tree calls bind
 * directly. bind looks up each required view by id in a fixed order and only when all are found
 * passes them to the private constructor, so any instance it returns has every field set. The
 * first view it cannot find stops the lookups and ends in a NullPointerException naming that
 * view's resource. The binding holds references to the views it found and keeps no other state.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogDndSpaceInviteBinding implements ViewBinding {
  /**
   * The view that was passed to bind, cast to LinearLayout; getRoot returns this same object, so
   * it is the view a caller must attach or show.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields are final and set once by the constructor; each refers to a view inside
   * rootView's tree, so changes made through a field appear in the dialog itself.
   */
  @NonNull
  public final ImageView inviteClose;

  @NonNull
  public final LinearLayout inviteContent;

  @NonNull
  public final TextView inviteCopy;

  @NonNull
  public final LinearLayout inviteCurrentMemberRow;

  @NonNull
  public final TextView inviteLink;

  @NonNull
  public final ImageView inviteLinkInfo;

  @NonNull
  public final ProgressBar inviteLoading;

  @NonNull
  public final LinearLayout inviteQuotaFooter;

  @NonNull
  public final ProgressBar inviteQuotaProgress;

  @NonNull
  public final TextView inviteQuotaText;

  @NonNull
  public final TextView inviteRole;

  @NonNull
  public final LinearLayout inviteRoleRow;

  @NonNull
  public final ImageView inviteSpaceIcon;

  @NonNull
  public final TextView inviteSpaceMeta;

  @NonNull
  public final TextView inviteSpaceTitle;

  @NonNull
  public final LinearLayout inviteState;

  @NonNull
  public final TextView inviteStateText;

  @NonNull
  public final TextView inviteUpgrade;

  @NonNull
  public final LinearLayout inviteUpgradeRow;

  @NonNull
  public final LinearLayout inviteWechat;

  @NonNull
  public final ImageView inviteWechatIcon;

  private DialogDndSpaceInviteBinding(@NonNull LinearLayout rootView, @NonNull ImageView inviteClose,
      @NonNull LinearLayout inviteContent, @NonNull TextView inviteCopy,
      @NonNull LinearLayout inviteCurrentMemberRow, @NonNull TextView inviteLink,
      @NonNull ImageView inviteLinkInfo, @NonNull ProgressBar inviteLoading,
      @NonNull LinearLayout inviteQuotaFooter, @NonNull ProgressBar inviteQuotaProgress,
      @NonNull TextView inviteQuotaText, @NonNull TextView inviteRole,
      @NonNull LinearLayout inviteRoleRow, @NonNull ImageView inviteSpaceIcon,
      @NonNull TextView inviteSpaceMeta, @NonNull TextView inviteSpaceTitle,
      @NonNull LinearLayout inviteState, @NonNull TextView inviteStateText,
      @NonNull TextView inviteUpgrade, @NonNull LinearLayout inviteUpgradeRow,
      @NonNull LinearLayout inviteWechat, @NonNull ImageView inviteWechatIcon) {
    this.rootView = rootView;
    this.inviteClose = inviteClose;
    this.inviteContent = inviteContent;
    this.inviteCopy = inviteCopy;
    this.inviteCurrentMemberRow = inviteCurrentMemberRow;
    this.inviteLink = inviteLink;
    this.inviteLinkInfo = inviteLinkInfo;
    this.inviteLoading = inviteLoading;
    this.inviteQuotaFooter = inviteQuotaFooter;
    this.inviteQuotaProgress = inviteQuotaProgress;
    this.inviteQuotaText = inviteQuotaText;
    this.inviteRole = inviteRole;
    this.inviteRoleRow = inviteRoleRow;
    this.inviteSpaceIcon = inviteSpaceIcon;
    this.inviteSpaceMeta = inviteSpaceMeta;
    this.inviteSpaceTitle = inviteSpaceTitle;
    this.inviteState = inviteState;
    this.inviteStateText = inviteStateText;
    this.inviteUpgrade = inviteUpgrade;
    this.inviteUpgradeRow = inviteUpgradeRow;
    this.inviteWechat = inviteWechat;
    this.inviteWechatIcon = inviteWechatIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDndSpaceInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so the root
    // gets no layout params from a container and is never added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDndSpaceInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. parent, when given, can still supply layout params
    // for the root, and attaching is left to the flag below.
    View root = inflater.inflate(R.layout.dialog_dnd_space_invite, parent, false);
    // A true flag with a null parent reaches parent.addView on null and throws
    // NullPointerException, so a parent is required whenever attachToParent is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so if a lookup fails the exception is thrown with root already
    // inside parent.
    return bind(root);
  }

  /**
   * Accepts any already-inflated tree of this layout. rootView must be the layout's LinearLayout
   * root; otherwise the cast before the return throws ClassCastException, and that only happens
   * after all lookups succeed.
   */
  @NonNull
  public static DialogDndSpaceInviteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so when a break leaves the block, id still
      // holds the id whose lookup failed.
      id = R.id.inviteClose;
      // findChildViewById is generic, so the declared type on the left acts as a cast. A view that
      // has this id but a different class fails here with ClassCastException, not with a null
      // result.
      ImageView inviteClose = ViewBindings.findChildViewById(rootView, id);
      if (inviteClose == null) {
        break missingId;
      }

      id = R.id.inviteContent;
      LinearLayout inviteContent = ViewBindings.findChildViewById(rootView, id);
      if (inviteContent == null) {
        break missingId;
      }

      id = R.id.inviteCopy;
      TextView inviteCopy = ViewBindings.findChildViewById(rootView, id);
      if (inviteCopy == null) {
        break missingId;
      }

      id = R.id.inviteCurrentMemberRow;
      LinearLayout inviteCurrentMemberRow = ViewBindings.findChildViewById(rootView, id);
      if (inviteCurrentMemberRow == null) {
        break missingId;
      }

      id = R.id.inviteLink;
      TextView inviteLink = ViewBindings.findChildViewById(rootView, id);
      if (inviteLink == null) {
        break missingId;
      }

      id = R.id.inviteLinkInfo;
      ImageView inviteLinkInfo = ViewBindings.findChildViewById(rootView, id);
      if (inviteLinkInfo == null) {
        break missingId;
      }

      // Example: a layout that lacks inviteLoading passes the six checks above, then breaks here
      // with id equal to R.id.inviteLoading. The lookups below never run, so the message names
      // only inviteLoading even if later views are missing as well.
      id = R.id.inviteLoading;
      ProgressBar inviteLoading = ViewBindings.findChildViewById(rootView, id);
      if (inviteLoading == null) {
        break missingId;
      }

      id = R.id.inviteQuotaFooter;
      LinearLayout inviteQuotaFooter = ViewBindings.findChildViewById(rootView, id);
      if (inviteQuotaFooter == null) {
        break missingId;
      }

      id = R.id.inviteQuotaProgress;
      ProgressBar inviteQuotaProgress = ViewBindings.findChildViewById(rootView, id);
      if (inviteQuotaProgress == null) {
        break missingId;
      }

      id = R.id.inviteQuotaText;
      TextView inviteQuotaText = ViewBindings.findChildViewById(rootView, id);
      if (inviteQuotaText == null) {
        break missingId;
      }

      id = R.id.inviteRole;
      TextView inviteRole = ViewBindings.findChildViewById(rootView, id);
      if (inviteRole == null) {
        break missingId;
      }

      id = R.id.inviteRoleRow;
      LinearLayout inviteRoleRow = ViewBindings.findChildViewById(rootView, id);
      if (inviteRoleRow == null) {
        break missingId;
      }

      id = R.id.inviteSpaceIcon;
      ImageView inviteSpaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (inviteSpaceIcon == null) {
        break missingId;
      }

      id = R.id.inviteSpaceMeta;
      TextView inviteSpaceMeta = ViewBindings.findChildViewById(rootView, id);
      if (inviteSpaceMeta == null) {
        break missingId;
      }

      id = R.id.inviteSpaceTitle;
      TextView inviteSpaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (inviteSpaceTitle == null) {
        break missingId;
      }

      id = R.id.inviteState;
      LinearLayout inviteState = ViewBindings.findChildViewById(rootView, id);
      if (inviteState == null) {
        break missingId;
      }

      id = R.id.inviteStateText;
      TextView inviteStateText = ViewBindings.findChildViewById(rootView, id);
      if (inviteStateText == null) {
        break missingId;
      }

      id = R.id.inviteUpgrade;
      TextView inviteUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (inviteUpgrade == null) {
        break missingId;
      }

      id = R.id.inviteUpgradeRow;
      LinearLayout inviteUpgradeRow = ViewBindings.findChildViewById(rootView, id);
      if (inviteUpgradeRow == null) {
        break missingId;
      }

      id = R.id.inviteWechat;
      LinearLayout inviteWechat = ViewBindings.findChildViewById(rootView, id);
      if (inviteWechat == null) {
        break missingId;
      }

      id = R.id.inviteWechatIcon;
      ImageView inviteWechatIcon = ViewBindings.findChildViewById(rootView, id);
      if (inviteWechatIcon == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups found a view; returning here skips the throw
      // after the block.
      return new DialogDndSpaceInviteBinding((LinearLayout) rootView, inviteClose, inviteContent,
          inviteCopy, inviteCurrentMemberRow, inviteLink, inviteLinkInfo, inviteLoading,
          inviteQuotaFooter, inviteQuotaProgress, inviteQuotaText, inviteRole, inviteRoleRow,
          inviteSpaceIcon, inviteSpaceMeta, inviteSpaceTitle, inviteState, inviteStateText,
          inviteUpgrade, inviteUpgradeRow, inviteWechat, inviteWechatIcon);
    }
    // Turns the numeric id into its full resource name, such as
    // "com.bralalix.newstudios:id/inviteClose", so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never receive a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
