/*
 * Declares the data-binding class for the VIP pay dialog layout. It holds fixed references to five
 * child views plus one bindable VipTipBean variable, and leaves setBean to a subclass. Every
 * inflate and bind overload ends in ViewDataBinding's internal inflation or binding for the same
 * layout resource. When no component is given, DataBindingUtil's default component is used.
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
 * Abstract: callers work through this type while the data-binding library creates the concrete
 * instance for the layout.
 */
public abstract class EduVipPayDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final View dialogBottomHeightContainer;

  @NonNull
  public final RecyclerView favoritesRecycleView;

  @NonNull
  public final TextView vipFlagView;

  @NonNull
  public final TextView titleText;

  /**
   * Holds the last bean passed to setBean; it is null until then and is what getBean returns.
   */
  @Bindable
  protected VipTipBean mBean;

  /**
   * _localFieldCount tells the base class how many observable fields to track for change events.
   */
  protected EduVipPayDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, View dialogBottomHeightContainer, RecyclerView favoritesRecycleView,
      TextView vipFlagView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.dialogBottomHeightContainer = dialogBottomHeightContainer;
    this.favoritesRecycleView = favoritesRecycleView;
    this.vipFlagView = vipFlagView;
    this.titleText = titleText;
  }

  /**
   * Accepts null. The implementation in this package stores the value, marks it dirty and
   * schedules a rebind.
   */
  public abstract void setBean(@Nullable VipTipBean bean);

  @Nullable
  public VipTipBean getBean() {
    return mBean;
  }

  @NonNull
  public static EduVipPayDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, so both no-component inflate paths share one code path.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EduVipPayDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EduVipPayDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EduVipPayDialogLayoutBinding>inflateInternal(inflater, AppResources.Layout2.edu_vip_pay_dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static EduVipPayDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EduVipPayDialogLayoutBinding>inflateInternal(inflater, AppResources.Layout2.edu_vip_pay_dialog_layout, null, false, component);
  }

  public static EduVipPayDialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EduVipPayDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout resource being mapped to a subclass of this type.
    return (EduVipPayDialogLayoutBinding)bind(component, view, AppResources.Layout2.edu_vip_pay_dialog_layout);
  }
}
