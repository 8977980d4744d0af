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
 * Data binding for vip3_dialog_layout: the VIP prompt with an optional left button; the dialog fills the description and the left button itself.
 */
public abstract class Vip3DialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView left;

  @NonNull
  public final TextView vipFlagText;

  /**
   * Last value given to setBean; null until one is set.
   */
  @Bindable
  protected VipTipBean mBean;

  protected Vip3DialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeButton, TextView titleText, TextView subtitle, TextView descriptionText, TextView left, TextView vipFlagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.subtitle = subtitle;
    this.descriptionText = descriptionText;
    this.left = left;
    this.vipFlagText = vipFlagText;
  }

  public abstract void setBean(@Nullable VipTipBean bean);

  @Nullable
  public VipTipBean getBean() {
    return mBean;
  }

  @NonNull
  public static Vip3DialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Vip3DialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Vip3DialogLayoutBinding>inflateInternal(inflater, R.layout.vip3_dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  public static Vip3DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Vip3DialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<Vip3DialogLayoutBinding>inflateInternal(inflater, R.layout.vip3_dialog_layout, null, false, component);
  }

  public static Vip3DialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Vip3DialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (Vip3DialogLayoutBinding) ViewDataBinding.bind(component, view, R.layout.vip3_dialog_layout);
  }
}
