/*
 * Binds a ConstraintLayout-rooted layout whose two children, an ImageView and a TextView, are
 * resolved by id into public fields. Both inflate overloads create the view and pass it to bind,
 * and bind can also wrap a view inflated elsewhere. A missing child stops the lookups at that
 * point and raises an exception that names its id.
 */
package com.ns.module.common.databinding;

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

import com.ns.module.common.ResourceIds;

public final class PlayerPortraitInsetMobileDataTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Bound from playerPortraitInsetMobileDataRetryButton and typed as TextView, so only TextView
   * methods are available on it.
   */
  @NonNull
  public final TextView retryButton;

  private PlayerPortraitInsetMobileDataTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView retryButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerPortraitInsetMobileDataTipsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent means no layout params are built for the root and it stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerPortraitInsetMobileDataTipsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView below, not through the inflater, so inflate returns the
    // new root; the parent only supplies layout params.
    View root = inflater.inflate(ResourceIds.Layout.player_portrait_inset_mobile_data_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerPortraitInsetMobileDataTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The back view is checked first, so if both views are missing the error names the back id.
      id = ResourceIds.Id.playerPortraitInsetMobileDataBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.playerPortraitInsetMobileDataRetryButton;
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new PlayerPortraitInsetMobileDataTipsBinding((ConstraintLayout) rootView, backButton,
          retryButton);
    }
    // Converts the int id left by the failed lookup into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
