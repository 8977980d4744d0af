/*
 * Wraps a big-sticker header layout: a ConstraintLayout root with a FrameLayout container for the
 * sticker and a TextView beside it. Callers get it from inflate, which builds an unattached root,
 * or from bind on a view they already have. bind looks up the container and then the text view,
 * and builds the holder only when both exist. The stickerContainer field gives callers the
 * FrameLayout itself, so they can add their own content inside it.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemBigStickerTextHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout stickerContainer;

  @NonNull
  public final TextView text;

  private ItemBigStickerTextHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout stickerContainer, @NonNull TextView text) {
    this.rootView = rootView;
    this.stickerContainer = stickerContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBigStickerTextHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBigStickerTextHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached; attachToParent true then calls addView on parent,
    // which must not be null.
    View root = inflater.inflate(ResourceIds.Layout2.item_big_sticker_text_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBigStickerTextHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = ResourceIds.Id.iv_sticker_container;
      FrameLayout stickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickerContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.tv_big_sticker_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when both children
      // were found.
      return new ItemBigStickerTextHeaderBinding((ConstraintLayout) rootView, stickerContainer,
          text);
    }
    // Example: if iv_sticker_container resolves but tv_big_sticker_text does not, id holds
    // tv_big_sticker_text and getResourceName turns it into the reported name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
