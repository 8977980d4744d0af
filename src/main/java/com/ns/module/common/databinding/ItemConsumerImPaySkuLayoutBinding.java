/*
 * Binds the pay SKU item layout, a FrameLayout root holding a ConstraintLayout container and three
 * TextViews for description, name and price. inflate creates the view tree and passes its root to
 * bind. bind looks up the four children in a fixed order and builds the binding only when all of
 * them are present. Otherwise it throws, naming the first missing one.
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

public final class ItemConsumerImPaySkuLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout skuContainer;

  @NonNull
  public final TextView skuDescription;

  @NonNull
  public final TextView skuName;

  /**
   * Found by id sku_price_text, which differs from the field name.
   */
  @NonNull
  public final TextView skuPrice;

  /**
   * Private, so instances come only from bind with every view already found.
   */
  private ItemConsumerImPaySkuLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout skuContainer, @NonNull TextView skuDescription,
      @NonNull TextView skuName, @NonNull TextView skuPrice) {
    this.rootView = rootView;
    this.skuContainer = skuContainer;
    this.skuDescription = skuDescription;
    this.skuName = skuName;
    this.skuPrice = skuPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConsumerImPaySkuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConsumerImPaySkuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does so on request, which needs a non-null
    // parent.
    View root = inflater.inflate(ResourceIds.layout.item_consumer_im_pay_sku_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConsumerImPaySkuLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the lookup that failed.
    int id;
    // Lookups run container, description, name, price. If sku_name is absent, the first two
    // succeed, id becomes sku_name, and sku_price_text is never checked.
    missingId: {
      id = ResourceIds.id.sku_container;
      ConstraintLayout skuContainer = ViewBindings.findChildViewById(rootView, id);
      if (skuContainer == null) {
        break missingId;
      }

      id = ResourceIds.id.sku_description;
      TextView skuDescription = ViewBindings.findChildViewById(rootView, id);
      if (skuDescription == null) {
        break missingId;
      }

      id = ResourceIds.id.sku_name;
      TextView skuName = ViewBindings.findChildViewById(rootView, id);
      if (skuName == null) {
        break missingId;
      }

      id = ResourceIds.id.sku_price_text;
      TextView skuPrice = ViewBindings.findChildViewById(rootView, id);
      if (skuPrice == null) {
        break missingId;
      }

      // All four children were found; the cast still requires a FrameLayout root.
      return new ItemConsumerImPaySkuLayoutBinding((FrameLayout) rootView, skuContainer,
          skuDescription, skuName, skuPrice);
    }
    // Turns the last id tried into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
