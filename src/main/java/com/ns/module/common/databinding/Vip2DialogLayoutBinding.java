package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ns.module.common.R;
import com.ns.module.common.bean.VipTipBean;

/**
 * Data binding for vip2_dialog_layout: the VIP prompt with a close button and the open-VIP button, filled from a VipTipBean.
 */
public abstract class Vip2DialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView vipFlagText;

  /**
   * Last value given to setBean; null until one is set.
   */
  @Bindable
  protected VipTipBean mBean;

  protected Vip2DialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeButton, TextView titleText, TextView subtitle, TextView descriptionText, TextView vipFlagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.subtitle = subtitle;
    this.descriptionText = descriptionText;
    this.vipFlagText = vipFlagText;
  }

  public abstract void setBean(@Nullable VipTipBean bean);

  @Nullable
  public VipTipBean getBean() {
    return mBean;
  }

  @NonNull
  public static Vip2DialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Vip2DialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Vip2DialogLayoutBinding>inflateInternal(inflater, R.layout.vip2_dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  public static Vip2DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Vip2DialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<Vip2DialogLayoutBinding>inflateInternal(inflater, R.layout.vip2_dialog_layout, null, false, component);
  }

  public static Vip2DialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Vip2DialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (Vip2DialogLayoutBinding) ViewDataBinding.bind(component, view, R.layout.vip2_dialog_layout);
  }
}
