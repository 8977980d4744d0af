/*
 * Binds a ConstraintLayout-rooted layout with two ImageViews and one TextView, resolved by id into
 * public final fields. The inflate overloads inflate the layout, optionally add it to a parent,
 * and then delegate to bind. bind can also wrap an existing tree. It checks the three ids in order
 * and throws on the first one that is absent.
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

public final class PlayerTranscodingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Typed as ImageView, unlike the LinearLayout share control in the player's completed layout.
   */
  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final TextView transcodingText;

  private PlayerTranscodingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView shareButton,
      @NonNull TextView transcodingText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.transcodingText = transcodingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerTranscodingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root without a parent's layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerTranscodingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the call returns the new root; addView below does
    // any attaching.
    View root = inflater.inflate(ResourceIds.Layout.player_transcoding, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerTranscodingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The lookup order sets which id is reported: with several views missing, the back id wins.
      id = ResourceIds.Id.player_transcoding_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.player_transcoding_share;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // Checked last, so it is reported only when both image views were found.
      id = ResourceIds.Id.player_transcoding_text;
      TextView transcodingText = ViewBindings.findChildViewById(rootView, id);
      if (transcodingText == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new PlayerTranscodingBinding((ConstraintLayout) rootView, backButton, shareButton,
          transcodingText);
    }
    // id still holds the failed lookup's id, which getResourceName renders as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
