/*
 * Binds the landscape fullscreen mobile data tips layout, whose root is a ConstraintLayout, to
 * typed fields for its two required children, back and retryButton. Both inflate methods end in
 * bind, which throws if either child is absent.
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

import com.ns.module.common.R;

public final class PlayerLandscapeFullscreenMobileDataTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView retryButton;

  /**
   * Only bind calls this, after both lookups have succeeded.
   */
  private PlayerLandscapeFullscreenMobileDataTipsBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView back, @NonNull TextView retryButton) {
    this.root = root;
    this.back = back;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlayerLandscapeFullscreenMobileDataTipsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLandscapeFullscreenMobileDataTipsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_landscape_fullscreen_mobile_data_tips, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLandscapeFullscreenMobileDataTipsBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // If back is missing, id is playerLandscapeFullscreenMobileDataBack and the message names it.
    // retryButton is looked up only after back has been found.
    missingId: {
      id = R.id.playerLandscapeFullscreenMobileDataBack;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.playerLandscapeFullscreenMobileDataRetryButton;
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found, so a wrong root
      // type shows up here as ClassCastException and not earlier.
      return new PlayerLandscapeFullscreenMobileDataTipsBinding((ConstraintLayout) rootView, back,
          retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
