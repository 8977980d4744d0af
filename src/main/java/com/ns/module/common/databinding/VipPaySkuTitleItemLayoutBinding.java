/*
 * Gives typed access to a header row layout that has a title text and a secondary "more" text, and
 * holds a VipTitleBean for them. The inflate methods build vip_pay_sku_title_item_layout and the
 * bind methods wrap an existing root. Each one goes through ViewDataBinding and returns the
 * concrete subclass. That subclass implements setTitleBean and copies the bean's title and
 * titleMore into the two texts on the next binding pass.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.common.AppResources;
import com.ns.module.common.bean.VipTitleBean;

public abstract class VipPaySkuTitleItemLayoutBinding extends ViewDataBinding {
  /**
   * Receives the bean's titleMore value.
   */
  @NonNull
  public final TextView titleMoreText;

  /**
   * Receives the bean's title value.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Change it through setTitleBean; only that setter marks the binding dirty, so a direct write
   * would leave the texts stale.
   */
  @Bindable
  protected VipTitleBean mTitleBean;

  /**
   * The subclass passes the more text first and the title second, matching this parameter order.
   */
  protected VipPaySkuTitleItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleMoreText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleMoreText = titleMoreText;
    this.titleText = titleText;
  }

  public abstract void setTitleBean(@Nullable VipTitleBean titleBean);

  @Nullable
  public VipTitleBean getTitleBean() {
    return mTitleBean;
  }

  @NonNull
  public static VipPaySkuTitleItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and keeps the caller's parent and attachment choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipPaySkuTitleItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipPaySkuTitleItemLayoutBinding>inflateInternal(inflater, AppResources.Layout2.vip_pay_sku_title_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VipPaySkuTitleItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipPaySkuTitleItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false returns a row that has no parent, which the caller must add to a
    // parent itself.
    return ViewDataBinding.<VipPaySkuTitleItemLayoutBinding>inflateInternal(inflater, AppResources.Layout2.vip_pay_sku_title_item_layout, null, false, component);
  }

  public static VipPaySkuTitleItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipPaySkuTitleItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so view should be the root of an inflated
    // vip_pay_sku_title_item_layout.
    return (VipPaySkuTitleItemLayoutBinding) ViewDataBinding.bind(component, view, AppResources.Layout2.vip_pay_sku_title_item_layout);
  }
}
