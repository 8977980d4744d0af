/*
 * Gives typed access to the item_red_vip_tip_bg layout: a ConstraintLayout root holding a TextView
 * and an ImageView. Both inflate overloads funnel into bind, which resolves the two children by id
 * in turn. It builds the binding only once both are present, and otherwise throws with the
 * resource name of the first id it could not find.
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

import com.ns.module.common.AppResources;

public final class ItemRedVipTipBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the child with id me_vip_item_bg, so despite the field name, it must be a TextView in
   * the layout.
   */
  @NonNull
  public final TextView vipItemBg;

  /**
   * Bound to the child with id me_vip_item_other, which must be an ImageView.
   */
  @NonNull
  public final ImageView vipItemOther;

  private ItemRedVipTipBgBinding(@NonNull ConstraintLayout rootView, @NonNull TextView vipItemBg,
      @NonNull ImageView vipItemOther) {
    this.rootView = rootView;
    this.vipItemBg = vipItemBg;
    this.vipItemOther = vipItemOther;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRedVipTipBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRedVipTipBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends LayoutParams because attach is false here; attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(AppResources.Layout2.item_red_vip_tip_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRedVipTipBgBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = AppResources.Id.me_vip_item_bg;
      // The generic lookup is cast to TextView on assignment, so a view of another type under this
      // id fails with ClassCastException rather than returning null.
      TextView vipItemBg = ViewBindings.findChildViewById(rootView, id);
      if (vipItemBg == null) {
        break missingId;
      }

      // Checked second, so if both children are absent, the message names me_vip_item_bg, not this
      // id.
      id = AppResources.Id.me_vip_item_other;
      ImageView vipItemOther = ViewBindings.findChildViewById(rootView, id);
      if (vipItemOther == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new ItemRedVipTipBgBinding((ConstraintLayout) rootView, vipItemBg, vipItemOther);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
