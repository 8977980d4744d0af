/*
 * Binds the item_message_vip layout, a ConstraintLayout with balance and description texts plus an
 * included background whose own binding is nested inside this one. inflate builds the tree, and
 * bind resolves the two text views and the background view, then hands the background to
 * ItemRedVipTipBgBinding.bind for its children.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemMessageVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView balanceTv;

  @NonNull
  public final TextView descriptionTv;

  /**
   * Nested binding for the included background; its root is the view found under
   * item_message_vip_item_bg.
   */
  @NonNull
  public final ItemRedVipTipBgBinding itemBgBinding;

  private ItemMessageVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView balanceTv, @NonNull TextView descriptionTv,
      @NonNull ItemRedVipTipBgBinding itemBgBinding) {
    this.rootView = rootView;
    this.balanceTv = balanceTv;
    this.descriptionTv = descriptionTv;
    this.itemBgBinding = itemBgBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false lets parent shape the layout params without adding the view; it is
    // added below only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_message_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageVipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_message_vip_balance;
      TextView balanceTv = rootView.findViewById(R.id.item_message_vip_balance);
      if (balanceTv == null) {
        break missingId;
      }

      id = R.id.item_message_vip_description;
      TextView descriptionTv = rootView.findViewById(R.id.item_message_vip_description);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.item_message_vip_item_bg;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View itemBg = rootView.findViewById(R.id.item_message_vip_item_bg);
      if (itemBg == null) {
        break missingId;
      }
      // The nested bind does its own child checks and may throw for a view inside the background,
      // naming that inner ID instead.
      ItemRedVipTipBgBinding itemBgBinding = ItemRedVipTipBgBinding.bind(itemBg);

      return new ItemMessageVipBinding((ConstraintLayout) rootView, balanceTv, descriptionTv,
          itemBgBinding);
    }
    // Reached only through a break; id then names the first missing view, e.g. the balance text if
    // it is absent, even when others are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
