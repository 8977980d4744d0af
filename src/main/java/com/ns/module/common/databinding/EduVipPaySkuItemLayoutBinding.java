/*
 * Declares the data-binding class for a VIP SKU item layout. It holds a ConstraintLayout, four
 * TextView references and one bindable VipSKUBean variable whose setter is left to a subclass.
 * Every inflate and bind overload ends in ViewDataBinding's internal inflation or binding for the
 * same layout resource. DataBindingUtil's default component is used when no component is passed.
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

public abstract class EduVipPaySkuItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView oldPriceText;

  @NonNull
  public final TextView tipText;

  /**
   * Holds the most recent SKU given to setSku; it is null until one is set and is returned by
   * getSku.
   */
  @Bindable
  protected VipSKUBean mSku;

  /**
   * Passes the observable-field count to the base class; the remaining arguments are stored as the
   * public view references.
   */
  protected EduVipPaySkuItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout root, TextView nameText, TextView priceText,
      TextView oldPriceText, TextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.nameText = nameText;
    this.priceText = priceText;
    this.oldPriceText = oldPriceText;
    this.tipText = tipText;
  }

  /**
   * Left to a subclass, which decides how a new SKU, including null, reaches the views.
   */
  public abstract void setSku(@Nullable VipSKUBean sku);

  @Nullable
  public VipSKUBean getSku() {
    return mSku;
  }

  @NonNull
  public static EduVipPaySkuItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the component overload with the default component, so no-component inflation
    // shares one path.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EduVipPaySkuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EduVipPaySkuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the item layout resource; with attachToRoot set, the returned binding's root is placed
    // inside the given parent.
    return ViewDataBinding.<EduVipPaySkuItemLayoutBinding>inflateInternal(inflater, AppResources.Layout2.edu_vip_pay_sku_item_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static EduVipPaySkuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EduVipPaySkuItemLayoutBinding>inflateInternal(inflater, AppResources.Layout2.edu_vip_pay_sku_item_layout, null, false, component);
  }

  public static EduVipPaySkuItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EduVipPaySkuItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the layout resource being mapped to a subclass of this type.
    return (EduVipPaySkuItemLayoutBinding) bind(component, view, AppResources.Layout2.edu_vip_pay_sku_item_layout);
  }
}
