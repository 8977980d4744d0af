/*
 * Wraps a sticker item layout whose ConstraintLayout root holds a single ImageView. It looks that
 * view up under the id iv_sticker and exposes it as stickerImage. inflate always creates the root
 * unattached, optionally adds it to parent, and then passes it to bind.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemBaseShareRecommendStickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView stickerImage;

  private ItemBaseShareRecommendStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView stickerImage) {
    this.rootView = rootView;
    this.stickerImage = stickerImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseShareRecommendStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseShareRecommendStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the root unattached until the explicit addView below; that call
    // requires a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.item_base_share_recommend_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseShareRecommendStickerBinding bind(@NonNull View rootView) {
    int id = ResourceIds.Id.iv_sticker;
    ImageView stickerImage = ViewBindings.findChildViewById(rootView, id);
    // A null here means the iv_sticker child is absent; the error names that id's resource, not
    // the field name stickerImage.
    if (stickerImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the top view of the layout is not a ConstraintLayout.
    return new ItemBaseShareRecommendStickerBinding((ConstraintLayout) rootView, stickerImage);
  }
}
