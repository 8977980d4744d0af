/*
 * Binds the history footer, a ConstraintLayout that exposes a footer button TextView and a vipTag
 * ImageView. inflate creates the layout and hands its root to bind. bind resolves footer_button
 * and then vip_tag, and builds the binding only if both exist.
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
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemHistoryFooterLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView footerButton;

  @NonNull
  public final ImageView vipTag;

  private ItemHistoryFooterLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView footerButton, @NonNull ImageView vipTag) {
    this.rootView = rootView;
    this.footerButton = footerButton;
    this.vipTag = vipTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params. The optional addView afterwards requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_history_footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryFooterLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so the first missing view can be reported.
    int id;
    // The lookups run in order, so if both views are missing the message names footer_button.
    // vip_tag is reported only when the button was found.
    missingId: {
      id = R.id.footer_button;
      TextView footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.vip_tag;
      ImageView vipTag = ViewBindings.findChildViewById(rootView, id);
      if (vipTag == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemHistoryFooterLayoutBinding((ConstraintLayout) rootView, footerButton, vipTag);
    }
    // getResourceName turns the failing id into its package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
