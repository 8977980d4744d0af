/*
 * Binds the dialog_team_check layout: a ConstraintLayout root with a LinearLayout description
 * container and six texts (description placeholder, left, remaining, right, tip, title). inflate
 * produces the root and passes it to bind, which resolves the seven children in a fixed order and
 * constructs the binding only if every lookup succeeds. Each public field is therefore non-null
 * once a binding exists.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.AppResources;

public final class DialogTeamCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a LinearLayout container rather than a text; if the view under the description id has
   * another type, assigning the lookup result throws ClassCastException.
   */
  @NonNull
  public final LinearLayout description;

  @NonNull
  public final TextView descriptionPlaceholder;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView remainingText;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  private DialogTeamCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout description, @NonNull TextView descriptionPlaceholder,
      @NonNull TextView leftText, @NonNull TextView remainingText, @NonNull TextView rightText,
      @NonNull TextView tipText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.description = description;
    this.descriptionPlaceholder = descriptionPlaceholder;
    this.leftText = leftText;
    this.remainingText = remainingText;
    this.rightText = rightText;
    this.tipText = tipText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTeamCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTeamCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching is done by addView afterwards, and only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(AppResources.Layout2.dialog_team_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeamCheckBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The seven lookups stop at the first null with id left on that view. For example, if
    // remaining is absent, description, placeholder and left succeed, right, tip and title are
    // never searched, and the message names remaining.
    missingId: {
      id = AppResources.Id.description;
      LinearLayout description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = AppResources.Id.description_placeholder;
      TextView descriptionPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (descriptionPlaceholder == null) {
        break missingId;
      }

      id = AppResources.Id.left;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = AppResources.Id.remaining;
      TextView remainingText = ViewBindings.findChildViewById(rootView, id);
      if (remainingText == null) {
        break missingId;
      }

      id = AppResources.Id.right;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = AppResources.Id.tip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = AppResources.Id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException for any other root type.
      return new DialogTeamCheckBinding((ConstraintLayout) rootView, description,
          descriptionPlaceholder, leftText, remainingText, rightText, tipText, titleText);
    }
    // Reports the id that broke the block as its resource name; only the first missing view is
    // named, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
