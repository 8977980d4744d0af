/*
 * Gives typed access to one purchasable VIP option row: it exposes the row container and the name,
 * price and price description texts, and holds a VipSKUBean for the layout to show. The static
 * inflate methods build vip_pay_sku_item_layout and the bind methods wrap an existing root. Each
 * one ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind and returns the concrete
 * subclass, which implements setSkuBean. That subclass turns a bean change into text updates and
 * visibility updates on views that are not exposed here.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.common.AppResources;
import com.ns.module.common.bean.VipSKUBean;

public abstract class VipPaySkuItemLayoutBinding extends ViewDataBinding {
  /**
   * skuContainer is the only exposed view found by id alone; the three texts are located through
   * their binding tags.
   */
  @NonNull
  public final ConstraintLayout skuContainer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceDescriptionText;

  @NonNull
  public final TextView priceText;

  /**
   * Change it through setSkuBean, because only that setter marks the binding dirty and requests a
   * pass.
   */
  @Bindable
  protected VipSKUBean mSkuBean;

  /**
   * The subclass passes views already found in the inflated row, so these references never change
   * afterwards.
   */
  protected VipPaySkuItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout skuContainer, TextView nameText, TextView priceDescriptionText,
      TextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.skuContainer = skuContainer;
    this.nameText = nameText;
    this.priceDescriptionText = priceDescriptionText;
    this.priceText = priceText;
  }

  public abstract void setSkuBean(@Nullable VipSKUBean skuBean);

  @Nullable
  public VipSKUBean getSkuBean() {
    return mSkuBean;
  }

  @NonNull
  public static VipPaySkuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and keeps the caller's choice of parent and attachment.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipPaySkuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipPaySkuItemLayoutBinding>inflateInternal(inflater, AppResources.Layout2.vip_pay_sku_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VipPaySkuItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipPaySkuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means attributes that describe the row's own layout params are not turned into
    // params until the caller adds the row to a parent.
    return ViewDataBinding.<VipPaySkuItemLayoutBinding>inflateInternal(inflater, AppResources.Layout2.vip_pay_sku_item_layout, null, false, component);
  }

  public static VipPaySkuItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipPaySkuItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view should be the root of an inflated
    // vip_pay_sku_item_layout.
    return (VipPaySkuItemLayoutBinding) ViewDataBinding.bind(component, view, AppResources.Layout2.vip_pay_sku_item_layout);
  }
}
