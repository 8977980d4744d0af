/*
 * Binds the two views of player_landscape_fullscreen_mobile_data_tips, an ImageView and a
 * TextView, together with the layout's ConstraintLayout root. Inflation passes the root to bind,
 * which checks both ids in order and throws a NullPointerException naming the first absent one, so
 * a returned binding never has a null field.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class PlayerLandscapeFullscreenMobileDataTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView playerLandscapeFullscreenMobileDataBack;

  @NonNull
  public final TextView playerLandscapeFullscreenMobileDataRetryButton;

  private PlayerLandscapeFullscreenMobileDataTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView playerLandscapeFullscreenMobileDataBack,
      @NonNull TextView playerLandscapeFullscreenMobileDataRetryButton) {
    this.rootView = rootView;
    this.playerLandscapeFullscreenMobileDataBack = playerLandscapeFullscreenMobileDataBack;
    this.playerLandscapeFullscreenMobileDataRetryButton = playerLandscapeFullscreenMobileDataRetryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLandscapeFullscreenMobileDataTipsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLandscapeFullscreenMobileDataTipsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches manually rather than through inflate, because inflate would return the parent when
    // attaching, while bind needs the layout's own root.
    View root = inflater.inflate(R.layout.player_landscape_fullscreen_mobile_data_tips, parent, false);
    // With attachToParent true and a null parent, this call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLandscapeFullscreenMobileDataTipsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // If both views are missing, only this first id is reported, because its null check breaks
      // out before the second lookup runs.
      id = R.id.playerLandscapeFullscreenMobileDataBack;
      ImageView playerLandscapeFullscreenMobileDataBack = rootView.findViewById(id);
      if (playerLandscapeFullscreenMobileDataBack == null) {
        break missingId;
      }

      id = R.id.playerLandscapeFullscreenMobileDataRetryButton;
      TextView playerLandscapeFullscreenMobileDataRetryButton = rootView.findViewById(id);
      if (playerLandscapeFullscreenMobileDataRetryButton == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after both lookups succeed, and throws
      // ClassCastException if the root is of another class.
      return new PlayerLandscapeFullscreenMobileDataTipsBinding((ConstraintLayout) rootView,
          playerLandscapeFullscreenMobileDataBack, playerLandscapeFullscreenMobileDataRetryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
