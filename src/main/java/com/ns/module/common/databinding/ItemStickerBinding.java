/*
 * Binds a sticker item layout with a ConstraintLayout root to its image and its FrameLayout
 * container. The inflate overloads inflate the layout and delegate to bind. bind resolves both
 * children by id and throws if either is absent. The fields' names differ from their resource ids,
 * so the mapping is set only inside bind.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemStickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sticker;

  @NonNull
  public final FrameLayout stickerContainer;

  private ItemStickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView sticker,
      @NonNull FrameLayout stickerContainer) {
    this.rootView = rootView;
    this.sticker = sticker;
    this.stickerContainer = stickerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_* attributes unresolved until the view is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Params are built for parent, but the view is added only by the explicit addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout2.item_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStickerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The id iv_sticker fills the field sticker, and iv_sticker_container fills
      // stickerContainer.
      id = ResourceIds.Id.iv_sticker;
      ImageView sticker = ViewBindings.findChildViewById(rootView, id);
      if (sticker == null) {
        break missingId;
      }

      id = ResourceIds.Id.iv_sticker_container;
      FrameLayout stickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickerContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException here.
      return new ItemStickerBinding((ConstraintLayout) rootView, sticker, stickerContainer);
    }
    // If iv_sticker is found but iv_sticker_container is not, id still holds the container's id,
    // so the message names that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
