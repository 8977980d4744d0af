/*
 * Binds the trial VIP feedback dialog layout: a ConstraintLayout root with a close icon and
 * description, feedback and title texts. inflate creates the views and calls bind, which looks
 * each child up in a fixed order and returns a binding holding all four, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.ns.module.account.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.account.login.LoginResources;

public final class DialogTrialVipFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView feedbackText;

  @NonNull
  public final TextView titleText;

  private DialogTrialVipFeedbackBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView closeIcon, @NonNull TextView descriptionText,
      @NonNull TextView feedbackText, @NonNull TextView titleText) {
    this.root = root;
    this.closeIcon = closeIcon;
    this.descriptionText = descriptionText;
    this.feedbackText = feedbackText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogTrialVipFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrialVipFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false; a true flag then adds the root by hand, which needs a
    // non-null parent.
    View root = inflater.inflate(LoginResources.layout.dialog_trial_vip_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrialVipFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is close, description, feedback, title; if feedback and title are both absent, the
    // message names feedback because the block exits on the first null.
    missingId: {
      id = LoginResources.id.close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = LoginResources.id.description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = LoginResources.id.feedback;
      TextView feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      // The title id is also used by the send code screen binding; the lookup is still scoped to
      // this rootView.
      id = LoginResources.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout fails if the layout's root element is another type.
      return new DialogTrialVipFeedbackBinding((ConstraintLayout) rootView, closeIcon,
          descriptionText, feedbackText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
