/*
 * Binds the trial-VIP-expired layout without data expressions, exposing its ConstraintLayout root
 * and six child views as fields. inflate creates the view tree and hands it to bind. bind looks up
 * each required child by id in a fixed order and builds the holder only when all are present.
 * Otherwise it throws a NullPointerException naming the first missing id.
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

import com.ns.module.account.login.R;

public final class FragmentTrialVipExpiredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView topImage;

  /**
   * Private, so instances come only from bind, which guarantees every view field is non-null.
   */
  private FragmentTrialVipExpiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageView coverImage,
      @NonNull TextView descriptionText, @NonNull ImageView startIcon, @NonNull TextView titleText,
      @NonNull ImageView topImage) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.coverImage = coverImage;
    this.descriptionText = descriptionText;
    this.startIcon = startIcon;
    this.titleText = titleText;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrialVipExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrialVipExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view itself afterwards; parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_trial_vip_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrialVipExpiredBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends early with break on the first missing view; id then still holds that
    // view's id for the error message.
    missingId: {
      id = R.id.close;
      // findChildViewById searches the children of rootView for this id.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentTrialVipExpiredBinding((ConstraintLayout) rootView, closeButton,
          coverImage, descriptionText, startIcon, titleText, topImage);
    }
    // Turns the numeric id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
