/*
 * Maps the views of the activity_creator_communication_confirm layout onto final typed fields.
 * Both inflate overloads build the tree from that layout and hand it to bind. bind looks up 14
 * required ids in a fixed order and throws a NullPointerException naming the first missing one;
 * otherwise it passes the views to the private constructor.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivityCreatorCommunicationConfirmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the view with id R.id.agree1. The field name differs from the id, so a search of the
   * layout for agreeText finds nothing.
   */
  @NonNull
  public final TextView agreeText;

  @NonNull
  public final TextView budgetInput;

  @NonNull
  public final LinearLayout budgetRow;

  @NonNull
  public final LinearLayout guide;

  @NonNull
  public final TextView identityInput;

  @NonNull
  public final LinearLayout identityRow;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView periodInput;

  @NonNull
  public final LinearLayout periodRow;

  @NonNull
  public final TextView phoneInput;

  @NonNull
  public final LinearLayout phoneRow;

  @NonNull
  public final TextView requirementInput;

  @NonNull
  public final LinearLayout requirementRow;

  @NonNull
  public final ImageView select;

  /**
   * The first view parameter is named agree1 after its id and is stored in agreeText. The other
   * parameters follow field declaration order, and several share a type, so their order must match
   * the call in bind.
   */
  private ActivityCreatorCommunicationConfirmBinding(@NonNull FrameLayout rootView,
      @NonNull TextView agree1, @NonNull TextView budgetInput, @NonNull LinearLayout budgetRow,
      @NonNull LinearLayout guide, @NonNull TextView identityInput,
      @NonNull LinearLayout identityRow, @NonNull TextView ok, @NonNull TextView periodInput,
      @NonNull LinearLayout periodRow, @NonNull TextView phoneInput,
      @NonNull LinearLayout phoneRow, @NonNull TextView requirementInput,
      @NonNull LinearLayout requirementRow, @NonNull ImageView select) {
    this.rootView = rootView;
    this.agreeText = agree1;
    this.budgetInput = budgetInput;
    this.budgetRow = budgetRow;
    this.guide = guide;
    this.identityInput = identityInput;
    this.identityRow = identityRow;
    this.ok = ok;
    this.periodInput = periodInput;
    this.periodRow = periodRow;
    this.phoneInput = phoneInput;
    this.phoneRow = phoneRow;
    this.requirementInput = requirementInput;
    this.requirementRow = requirementRow;
    this.select = select;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatorCommunicationConfirmBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatorCommunicationConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that addView below attaches the root at most once. attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_creator_communication_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatorCommunicationConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out here with id left at that lookup, which skips the return. For
    // example, a missing R.id.phone_input is the tenth lookup, so the nine views found before it
    // are discarded.
    missingId: {
      id = R.id.agree1;
      TextView agree1 = ViewBindings.findChildViewById(rootView, id);
      if (agree1 == null) {
        break missingId;
      }

      id = R.id.budget_input;
      TextView budgetInput = ViewBindings.findChildViewById(rootView, id);
      if (budgetInput == null) {
        break missingId;
      }

      id = R.id.budget_row;
      LinearLayout budgetRow = ViewBindings.findChildViewById(rootView, id);
      if (budgetRow == null) {
        break missingId;
      }

      id = R.id.guide;
      LinearLayout guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.identity_input;
      TextView identityInput = ViewBindings.findChildViewById(rootView, id);
      if (identityInput == null) {
        break missingId;
      }

      id = R.id.identity_row;
      LinearLayout identityRow = ViewBindings.findChildViewById(rootView, id);
      if (identityRow == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.period_input;
      TextView periodInput = ViewBindings.findChildViewById(rootView, id);
      if (periodInput == null) {
        break missingId;
      }

      id = R.id.period_row;
      LinearLayout periodRow = ViewBindings.findChildViewById(rootView, id);
      if (periodRow == null) {
        break missingId;
      }

      id = R.id.phone_input;
      TextView phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.phone_row;
      LinearLayout phoneRow = ViewBindings.findChildViewById(rootView, id);
      if (phoneRow == null) {
        break missingId;
      }

      id = R.id.requirement_input;
      TextView requirementInput = ViewBindings.findChildViewById(rootView, id);
      if (requirementInput == null) {
        break missingId;
      }

      id = R.id.requirement_row;
      LinearLayout requirementRow = ViewBindings.findChildViewById(rootView, id);
      if (requirementRow == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      // The root passed to bind must be a FrameLayout, or this cast throws ClassCastException
      // after all 14 lookups have succeeded.
      return new ActivityCreatorCommunicationConfirmBinding((FrameLayout) rootView, agree1,
          budgetInput, budgetRow, guide, identityInput, identityRow, ok, periodInput, periodRow,
          phoneInput, phoneRow, requirementInput, requirementRow, select);
    }
    // Reached only through a break; the message carries the full resource name of the id that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
