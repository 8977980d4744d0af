/*
 * Binds the user info stock layout, whose root is an AppBarNestedScrollFrameLayout rather than a
 * FrameLayout, and exposes one required EmptyActionCardView found by id. Inflation passes the root
 * to bind, which throws NullPointerException naming the id if that card is absent.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AppBarNestedScrollFrameLayout;
import com.ns.module.common.views.EmptyActionCardView;

public final class FragmentUserinfoStockBinding implements ViewBinding {
  @NonNull
  private final AppBarNestedScrollFrameLayout rootView;

  @NonNull
  public final EmptyActionCardView stockCard;

  private FragmentUserinfoStockBinding(@NonNull AppBarNestedScrollFrameLayout rootView,
      @NonNull EmptyActionCardView stockCard) {
    this.rootView = rootView;
    this.stockCard = stockCard;
  }

  @Override
  @NonNull
  public AppBarNestedScrollFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserinfoStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static FragmentUserinfoStockBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind sees the layout root; attaching afterwards requires a non-null
    // parent.
    View root = inflater.inflate(ResourceIds.Layout2.fragment_userinfo_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserinfoStockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // click_stock is the only required child, so id always names it if the lookup below fails.
      id = ResourceIds.Id.click_stock;
      EmptyActionCardView stockCard = ViewBindings.findChildViewById(rootView, id);
      if (stockCard == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not an AppBarNestedScrollFrameLayout, for
      // instance when a plain FrameLayout is passed.
      return new FragmentUserinfoStockBinding((AppBarNestedScrollFrameLayout) rootView, stockCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
