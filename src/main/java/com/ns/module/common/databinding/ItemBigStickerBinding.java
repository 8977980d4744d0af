/*
 * Binds a big-sticker item layout, a ConstraintLayout root with a title TextView and a sticker
 * ImageView, into one holder. The inflate methods create the root, optionally attach it, and
 * delegate to bind. bind resolves big_sticker_title and then iv_sticker, so the holder exists only
 * when both are present. stickerImage uses the same iv_sticker id as
 * ItemBaseShareRecommendStickerBinding.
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

public final class ItemBigStickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView stickerImage;

  private ItemBigStickerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull ImageView stickerImage) {
    this.rootView = rootView;
    this.title = title;
    this.stickerImage = stickerImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBigStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root with no parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBigStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; it is added to parent below only when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.item_big_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBigStickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = ResourceIds.Id.big_sticker_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.Id.iv_sticker;
      ImageView stickerImage = ViewBindings.findChildViewById(rootView, id);
      if (stickerImage == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if the layout's root has a different
      // type.
      return new ItemBigStickerBinding((ConstraintLayout) rootView, title, stickerImage);
    }
    // Example: when big_sticker_title is missing, id still holds that id, iv_sticker is never
    // searched, and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
