/*
 * Wraps a sticker header layout with a ConstraintLayout root that contains a FrameLayout container
 * and a text label. inflate produces the view and passes it to bind. bind checks the two ids in
 * order and either builds the immutable holder or throws for the first missing one. The fields
 * refer only to the view tree that bind received.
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

public final class ItemStickerTextHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout stickerContainer;

  @NonNull
  public final TextView stickerText;

  private ItemStickerTextHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout stickerContainer, @NonNull TextView stickerText) {
    this.rootView = rootView;
    this.stickerContainer = stickerContainer;
    this.stickerText = stickerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickerTextHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_* attributes have no container to be resolved against at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickerTextHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so parent contributes only layout params. The addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout2.item_sticker_text_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStickerTextHeaderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The id iv_sticker_container maps to stickerContainer and tv_sticker_text maps to
      // stickerText; these are the only places the names are tied together.
      id = ResourceIds.Id.iv_sticker_container;
      FrameLayout stickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickerContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.tv_sticker_text;
      TextView stickerText = ViewBindings.findChildViewById(rootView, id);
      if (stickerText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException even
      // if both children were found.
      return new ItemStickerTextHeaderBinding((ConstraintLayout) rootView, stickerContainer,
          stickerText);
    }
    // The failed id is reported by its resource name. With the container present but
    // tv_sticker_text absent, the message names tv_sticker_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
