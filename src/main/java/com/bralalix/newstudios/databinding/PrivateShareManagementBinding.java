/*
 * Wraps the inflated private_share_management layout in an object that exposes each child view as
 * a typed final field, so callers reach the action rows, labels, badges, dividers and empty-state
 * text without repeated lookups. Instances come only from inflate or bind. inflate builds the view
 * tree and hands its root to bind. bind resolves every required child by ID and fails fast if one
 * is absent. Once built, the binding holds fixed references and shares no state with other
 * bindings.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

/**
 * Every field is final and assigned once in the private constructor, so a binding always points at
 * the views it was built with.
 */
public final class PrivateShareManagementBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as a LinearLayout rather than
   * a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionComment;

  @NonNull
  public final AppCompatTextView actionCommentLabel;

  @NonNull
  public final ImageView actionCommentVip;

  @NonNull
  public final LinearLayout actionCopy;

  @NonNull
  public final LinearLayout actionDelete;

  @NonNull
  public final LinearLayout actionDownload;

  @NonNull
  public final ImageView actionDownloadVip;

  @NonNull
  public final LinearLayout actionEdit;

  @NonNull
  public final LinearLayout actionReport;

  @NonNull
  public final LinearLayout actionShare;

  @NonNull
  public final LinearLayout actionsBottom;

  @NonNull
  public final TextView actionsEmpty;

  @NonNull
  public final LinearLayout actionsTop;

  @NonNull
  public final View commentDivider;

  @NonNull
  public final View copyDivider;

  /**
   * Refers to the same object as the root view, since bind casts the root itself rather than
   * looking up a child.
   */
  @NonNull
  public final LinearLayout privateSheetActions;

  /**
   * Private so every instance comes from bind, where each argument has already been checked for
   * null.
   */
  private PrivateShareManagementBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionComment, @NonNull AppCompatTextView actionCommentLabel,
      @NonNull ImageView actionCommentVip, @NonNull LinearLayout actionCopy,
      @NonNull LinearLayout actionDelete, @NonNull LinearLayout actionDownload,
      @NonNull ImageView actionDownloadVip, @NonNull LinearLayout actionEdit,
      @NonNull LinearLayout actionReport, @NonNull LinearLayout actionShare,
      @NonNull LinearLayout actionsBottom, @NonNull TextView actionsEmpty,
      @NonNull LinearLayout actionsTop, @NonNull View commentDivider, @NonNull View copyDivider,
      @NonNull LinearLayout privateSheetActions) {
    this.rootView = rootView;
    this.actionComment = actionComment;
    this.actionCommentLabel = actionCommentLabel;
    this.actionCommentVip = actionCommentVip;
    this.actionCopy = actionCopy;
    this.actionDelete = actionDelete;
    this.actionDownload = actionDownload;
    this.actionDownloadVip = actionDownloadVip;
    this.actionEdit = actionEdit;
    this.actionReport = actionReport;
    this.actionShare = actionShare;
    this.actionsBottom = actionsBottom;
    this.actionsEmpty = actionsEmpty;
    this.actionsTop = actionsTop;
    this.commentDivider = commentDivider;
    this.copyDivider = copyDivider;
    this.privateSheetActions = privateSheetActions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateShareManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateShareManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater build layout parameters
    // suited to that parent while leaving the view detached. The view is added afterwards only
    // when attachToParent is true. With no parent, as in the one-argument overload, the root gets
    // no parent-derived layout parameters.
    View root = inflater.inflate(R.layout.private_share_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateShareManagementBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.actionComment;
      // ViewBindings.findChildViewById searches beneath the given root and returns null when no
      // descendant carries the ID, which drives the break out of the labelled block.
      LinearLayout actionComment = ViewBindings.findChildViewById(rootView, id);
      if (actionComment == null) {
        // Lookups run in a fixed order, so when several views are missing the exception names
        // whichever comes first. For example, actionComment is reported before actionCommentLabel.
        break missingId;
      }

      id = R.id.actionCommentLabel;
      AppCompatTextView actionCommentLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionCommentLabel == null) {
        break missingId;
      }

      id = R.id.actionCommentVip;
      ImageView actionCommentVip = ViewBindings.findChildViewById(rootView, id);
      if (actionCommentVip == null) {
        break missingId;
      }

      id = R.id.actionCopy;
      LinearLayout actionCopy = ViewBindings.findChildViewById(rootView, id);
      if (actionCopy == null) {
        break missingId;
      }

      id = R.id.actionDelete;
      LinearLayout actionDelete = ViewBindings.findChildViewById(rootView, id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.actionDownload;
      LinearLayout actionDownload = ViewBindings.findChildViewById(rootView, id);
      if (actionDownload == null) {
        break missingId;
      }

      id = R.id.actionDownloadVip;
      ImageView actionDownloadVip = ViewBindings.findChildViewById(rootView, id);
      if (actionDownloadVip == null) {
        break missingId;
      }

      id = R.id.actionEdit;
      LinearLayout actionEdit = ViewBindings.findChildViewById(rootView, id);
      if (actionEdit == null) {
        break missingId;
      }

      id = R.id.actionReport;
      LinearLayout actionReport = ViewBindings.findChildViewById(rootView, id);
      if (actionReport == null) {
        break missingId;
      }

      id = R.id.actionShare;
      LinearLayout actionShare = ViewBindings.findChildViewById(rootView, id);
      if (actionShare == null) {
        break missingId;
      }

      id = R.id.actionsBottom;
      LinearLayout actionsBottom = ViewBindings.findChildViewById(rootView, id);
      if (actionsBottom == null) {
        break missingId;
      }

      id = R.id.actionsEmpty;
      TextView actionsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (actionsEmpty == null) {
        break missingId;
      }

      id = R.id.actionsTop;
      LinearLayout actionsTop = ViewBindings.findChildViewById(rootView, id);
      if (actionsTop == null) {
        break missingId;
      }

      id = R.id.commentDivider;
      View commentDivider = ViewBindings.findChildViewById(rootView, id);
      if (commentDivider == null) {
        break missingId;
      }

      id = R.id.copyDivider;
      View copyDivider = ViewBindings.findChildViewById(rootView, id);
      if (copyDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even if every
      // child lookup succeeded.
      LinearLayout privateSheetActions = (LinearLayout) rootView;

      return new PrivateShareManagementBinding((LinearLayout) rootView, actionComment,
          actionCommentLabel, actionCommentVip, actionCopy, actionDelete, actionDownload,
          actionDownloadVip, actionEdit, actionReport, actionShare, actionsBottom, actionsEmpty,
          actionsTop, commentDivider, copyDivider, privateSheetActions);
    }
    // Reached only through a break, so id holds the first ID whose lookup returned null.
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException instead of a partly filled binding, so a layout that
    // drops one of these IDs fails at bind time rather than later at use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
