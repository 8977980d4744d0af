/*
 * Holds the two children of the item_vip_tip_bg layout, a TextView and an ImageView under a
 * ConstraintLayout root. Both inflate overloads end in bind, which looks the children up by id and
 * throws NullPointerException naming the first one missing. On a returned binding, background and
 * other are therefore never null.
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

/**
 * A view binding class for the layout: `com.ns.module.common:layout/item_vip_tip_bg`
 */
public final class ItemVipTipBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView background;

  @NonNull
  public final ImageView other;

  private ItemVipTipBgBinding(@NonNull ConstraintLayout root, @NonNull TextView background,
      @NonNull ImageView other) {
    this.root = root;
    this.background = background;
    this.other = other;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemVipTipBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipTipBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only shapes the root's layout params. Attaching happens below when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.item_vip_tip_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipTipBgBinding bind(@NonNull View rootView) {
    int id;
    // If me_vip_item_bg is missing, the block exits at once with id still set to it; the second
    // lookup runs only after the first succeeds.
    missingId: {
      id = ResourceIds.Id.me_vip_item_bg;
      TextView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ResourceIds.Id.me_vip_item_other;
      ImageView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      return new ItemVipTipBgBinding((ConstraintLayout) rootView, background, other);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
