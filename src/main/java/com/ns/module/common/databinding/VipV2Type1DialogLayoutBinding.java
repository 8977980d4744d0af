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
 * Data binding for vip_v2_type1_dialog_layout: title, subtitle and one button, filled from a VipTipBean.
 */
public abstract class VipV2Type1DialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView buttonText;

  /**
   * Last value given to setTipBean; null until one is set.
   */
  @Bindable
  protected VipTipBean mTipBean;

  protected VipV2Type1DialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeButton, TextView titleText, TextView subtitle, TextView buttonText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.subtitle = subtitle;
    this.buttonText = buttonText;
  }

  public abstract void setTipBean(@Nullable VipTipBean tipBean);

  @Nullable
  public VipTipBean getTipBean() {
    return mTipBean;
  }

  @NonNull
  public static VipV2Type1DialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipV2Type1DialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipV2Type1DialogLayoutBinding>inflateInternal(inflater, R.layout.vip_v2_type1_dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VipV2Type1DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipV2Type1DialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<VipV2Type1DialogLayoutBinding>inflateInternal(inflater, R.layout.vip_v2_type1_dialog_layout, null, false, component);
  }

  public static VipV2Type1DialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipV2Type1DialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (VipV2Type1DialogLayoutBinding) ViewDataBinding.bind(component, view, R.layout.vip_v2_type1_dialog_layout);
  }
}
