/*
 * Binds a membership message row whose ConstraintLayout root holds a balance text, a description
 * text and a background section that has its own binding class. bind resolves the two text views
 * first and then the background view, wrapping the latter with ItemRedVipTipBgBinding.bind. The
 * nested binding is therefore built only after both texts are known to exist.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemMessageVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView description;

  /**
   * Nested binding over the background view rather than a plain View, so that section's own
   * children are reached through this object.
   */
  @NonNull
  public final ItemRedVipTipBgBinding itemBg;

  private ItemMessageVipBinding(@NonNull ConstraintLayout root, @NonNull TextView balance,
      @NonNull TextView description, @NonNull ItemRedVipTipBgBinding itemBg) {
    this.root = root;
    this.balance = balance;
    this.description = description;
    this.itemBg = itemBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMessageVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.item_message_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageVipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.Id.item_message_vip_balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_message_vip_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The background is fetched as a plain View because it is handed to another binding's bind
      // instead of being cast here.
      id = ResourceIds.Id.item_message_vip_item_bg;
      View itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }
      // Any exception raised while binding the background's children passes out of this method
      // unchanged, since the missingId block only handles null results from the lookups above it.
      ItemRedVipTipBgBinding binditemBg = ItemRedVipTipBgBinding.bind(itemBg);

      return new ItemMessageVipBinding((ConstraintLayout) rootView, balance, description,
          binditemBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
