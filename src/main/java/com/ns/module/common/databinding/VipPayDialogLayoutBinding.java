/*
 * Gives typed access to the VIP pay dialog layout: public final fields hold its close button,
 * title and flag texts, bottom container and favourites list, and mBean holds the data the layout
 * binds. The static inflate and bind methods are the entry points. Each one ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with vip_pay_dialog_layout and returns
 * the concrete subclass, which implements setBean and does the actual binding. Callers create the
 * binding first and then call setBean; the views change on the next binding pass, not during the
 * setter call.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.AppResources;
import com.ns.module.common.bean.VipTipBean;

/**
 * 会员购买弹出框的界面
 */
public abstract class VipPayDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeView;

  @NonNull
  public final View bottomHeightContainer;

  @NonNull
  public final RecyclerView favoritesRecyclerView;

  /**
   * vipFlagText is the only view here whose content the subclass drives from the bean; callers
   * wire up the other fields themselves.
   */
  @NonNull
  public final TextView vipFlagText;

  /**
   * Written through setBean, which the subclass overrides to mark the binding dirty; assigning
   * this field directly would not refresh any view.
   */
  @Bindable
  protected VipTipBean mBean;

  @NonNull
  public final TextView titleText;

  /**
   * The subclass passes views it has already located in the inflated tree, so these references
   * stay fixed for the life of the binding.
   */
  protected VipPayDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeView, View bottomHeightContainer, RecyclerView favoritesRecyclerView,
      TextView vipFlagText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeView = closeView;
    this.bottomHeightContainer = bottomHeightContainer;
    this.favoritesRecyclerView = favoritesRecyclerView;
    this.vipFlagText = vipFlagText;
    this.titleText = titleText;
  }

  public abstract void setBean(@Nullable VipTipBean bean);

  @Nullable
  public VipTipBean getBean() {
    return mBean;
  }

  @NonNull
  public static VipPayDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this overload and the explicit-component overload differ only
    // in which component is passed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipPayDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated root is added to root; when it is false, root only
    // supplies layout params for it.
    return ViewDataBinding.<VipPayDialogLayoutBinding>inflateInternal(inflater, AppResources.Layout2.vip_pay_dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VipPayDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipPayDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned root has no parent until the caller adds it
    // somewhere.
    return ViewDataBinding.<VipPayDialogLayoutBinding>inflateInternal(inflater, AppResources.Layout2.vip_pay_dialog_layout, null, false, component);
  }

  public static VipPayDialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipPayDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view should be the root of an inflated
    // vip_pay_dialog_layout.
    return (VipPayDialogLayoutBinding) ViewDataBinding.bind(component, view, AppResources.Layout2.vip_pay_dialog_layout);
  }
}
