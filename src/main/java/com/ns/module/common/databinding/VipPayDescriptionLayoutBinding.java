package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ns.module.common.R;

/**
 * Data binding for vip_pay_description_layout: one description line of the pay dialog.
 */
public abstract class VipPayDescriptionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView descriptionText;

  /**
   * Last value given to setDescription; null until one is set.
   */
  @Bindable
  protected String mDescription;

  protected VipPayDescriptionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionText = descriptionText;
  }

  public abstract void setDescription(@Nullable String description);

  @Nullable
  public String getDescription() {
    return mDescription;
  }

  @NonNull
  public static VipPayDescriptionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipPayDescriptionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipPayDescriptionLayoutBinding>inflateInternal(inflater, R.layout.vip_pay_description_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VipPayDescriptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipPayDescriptionLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<VipPayDescriptionLayoutBinding>inflateInternal(inflater, R.layout.vip_pay_description_layout, null, false, component);
  }

  public static VipPayDescriptionLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipPayDescriptionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (VipPayDescriptionLayoutBinding) ViewDataBinding.bind(component, view, R.layout.vip_pay_description_layout);
  }
}
