/*
 * Wraps the item_vip_benefit_option layout, whose top view is itself a TextView with no children,
 * so root and text both point to that same view. inflate hands the inflated view to bind, which
 * only checks for null and casts.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ns.module.common.ResourceIds;

/**
 * A view binding class for the layout: `com.ns.module.common:layout/item_vip_benefit_option`
 */
public final class ItemVipBenefitOptionBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView text;

  private ItemVipBenefitOptionBinding(@NonNull TextView root, @NonNull TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static ItemVipBenefitOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipBenefitOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.item_vip_benefit_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipBenefitOptionBinding bind(@NonNull View rootView) {
    // There are no child ids to look up, so a null rootView is the only input rejected with a
    // named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires the root to be a TextView, since any other view type throws ClassCastException
    // here; text then aliases root.
    TextView text = (TextView) rootView;

    return new ItemVipBenefitOptionBinding((TextView) rootView, text);
  }
}
