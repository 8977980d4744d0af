/*
 * Gives typed handles to the dialog_team_creator_confirm layout: a description text plus left and
 * right texts inside a ConstraintLayout root. Inflation ends in bind, which finds the three
 * children by id in order and either returns a complete binding or throws naming the first missing
 * view.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.AppResources;

public final class DialogTeamCreatorConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  private DialogTeamCreatorConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull TextView leftText, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.description = description;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTeamCreatorConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTeamCreatorConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does it on request and requires parent when
    // attachToParent is true.
    View root = inflater.inflate(AppResources.Layout2.dialog_team_creator_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeamCreatorConfirmBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Checks run description, left, right. For example, a layout lacking left breaks with id set
    // to left, so right is never searched.
    missingId: {
      id = AppResources.Id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = AppResources.Id.left;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = AppResources.Id.right;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // Expects a ConstraintLayout root; a different root type throws ClassCastException at this
      // cast.
      return new DialogTeamCreatorConfirmBinding((ConstraintLayout) rootView, description, leftText,
          rightText);
    }
    // getResourceName gives the id's full resource name, so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
