/*
 * Binds the dialog_team_add_creator_verity_tip layout, whose ConstraintLayout root holds
 * description, right-hand and title texts. Both inflate overloads delegate to bind, which searches
 * the root's descendants for each id in turn and returns the binding only when all three are
 * present.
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

public final class DialogTeamAddCreatorVerityTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView titleText;

  private DialogTeamAddCreatorVerityTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull TextView rightText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.description = description;
    this.rightText = rightText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTeamAddCreatorVerityTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTeamAddCreatorVerityTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching is decided solely by attachToParent; when that is
    // true, parent must not be null or addView fails.
    View root = inflater.inflate(AppResources.Layout2.dialog_team_add_creator_verity_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeamAddCreatorVerityTipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // id is overwritten before each lookup, so at the break it identifies exactly the view that
    // failed. For example, if description and right are found but title is absent, the message
    // gives the title resource name.
    missingId: {
      id = AppResources.Id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = AppResources.Id.right;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // Lookup is confined to rootView's descendants, so title ids elsewhere in the window are not
      // matched.
      id = AppResources.Id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; otherwise the cast throws ClassCastException
      // rather than the missing-view NullPointerException.
      return new DialogTeamAddCreatorVerityTipBinding((ConstraintLayout) rootView, description,
          rightText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
