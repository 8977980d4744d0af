/*
 * Binds the views of the activity_creator_communication_detail layout to typed fields. Either
 * inflate overload inflates the layout and hands its root to bind. bind resolves thirteen child
 * views in a fixed order and builds an instance only when every one is found. The first absent id
 * ends the lookup and is reported by resource name in a NullPointerException. The root must be a
 * FrameLayout, because bind casts it to one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.R;

/**
 * 创作者沟通详情
 */
public final class ActivityCreatorCommunicationDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind fills it by casting the view it was given.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Input text views and their row containers come in five pairs (budget, identity, period, phone,
   * requirement); every public field is final and non-null once bind returns.
   */
  @NonNull
  public final TextView budgetInput;

  @NonNull
  public final LinearLayout budgetRow;

  @NonNull
  public final AvatarWithVView creatorAvatar;

  @NonNull
  public final TextView creatorName;

  @NonNull
  public final TextView identityInput;

  @NonNull
  public final LinearLayout identityRow;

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

  /**
   * Found by id beneath the root, so it is a different FrameLayout from rootView even though both
   * have the same type.
   */
  @NonNull
  public final FrameLayout stateLayout;

  /**
   * Private, so instances only come from bind, which passes in views it has already checked for
   * null.
   */
  private ActivityCreatorCommunicationDetailBinding(@NonNull FrameLayout rootView,
      @NonNull TextView budgetInput, @NonNull LinearLayout budgetRow,
      @NonNull AvatarWithVView creatorAvatar, @NonNull TextView creatorName,
      @NonNull TextView identityInput, @NonNull LinearLayout identityRow,
      @NonNull TextView periodInput, @NonNull LinearLayout periodRow,
      @NonNull TextView phoneInput, @NonNull LinearLayout phoneRow,
      @NonNull TextView requirementInput, @NonNull LinearLayout requirementRow,
      @NonNull FrameLayout stateLayout) {
    this.rootView = rootView;
    this.budgetInput = budgetInput;
    this.budgetRow = budgetRow;
    this.creatorAvatar = creatorAvatar;
    this.creatorName = creatorName;
    this.identityInput = identityInput;
    this.identityRow = identityRow;
    this.periodInput = periodInput;
    this.periodRow = periodRow;
    this.phoneInput = phoneInput;
    this.phoneRow = phoneRow;
    this.requirementInput = requirementInput;
    this.requirementRow = requirementRow;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to one.
   */
  @NonNull
  public static ActivityCreatorCommunicationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityCreatorCommunicationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that container, while false keeps
    // it from attaching here; attaching below means bind gets the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_creator_communication_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatorCommunicationDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw, with id
    // still holding the lookup that failed.
    missingId: {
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

      id = R.id.creator_avatar;
      AvatarWithVView creatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (creatorAvatar == null) {
        break missingId;
      }

      id = R.id.creator_name;
      TextView creatorName = ViewBindings.findChildViewById(rootView, id);
      if (creatorName == null) {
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

      id = R.id.state_layout;
      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new ActivityCreatorCommunicationDetailBinding((FrameLayout) rootView, budgetInput,
          budgetRow, creatorAvatar, creatorName, identityInput, identityRow, periodInput, periodRow,
          phoneInput, phoneRow, requirementInput, requirementRow, stateLayout);
    }
    // For example, if budget_input is found but budget_row is not, id is R.id.budget_row here, and
    // the full package:type/entry name ends with id/budget_row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
