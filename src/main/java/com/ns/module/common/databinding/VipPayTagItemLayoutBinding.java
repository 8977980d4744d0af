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
import com.ns.module.common.bean.VipTagBean;

/**
 * Data binding for vip_pay_tag_item_layout: one VIP benefit tag of the pay dialog.
 */
public abstract class VipPayTagItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  /**
   * Last value given to setTagBean; null until one is set.
   */
  @Bindable
  protected VipTagBean mTagBean;

  protected VipPayTagItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
  }

  public abstract void setTagBean(@Nullable VipTagBean tagBean);

  @Nullable
  public VipTagBean getTagBean() {
    return mTagBean;
  }

  @NonNull
  public static VipPayTagItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipPayTagItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipPayTagItemLayoutBinding>inflateInternal(inflater, R.layout.vip_pay_tag_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VipPayTagItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipPayTagItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<VipPayTagItemLayoutBinding>inflateInternal(inflater, R.layout.vip_pay_tag_item_layout, null, false, component);
  }

  public static VipPayTagItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipPayTagItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (VipPayTagItemLayoutBinding) ViewDataBinding.bind(component, view, R.layout.vip_pay_tag_item_layout);
  }
}
