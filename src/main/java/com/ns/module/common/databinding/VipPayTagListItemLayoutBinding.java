package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ns.module.common.R;

/**
 * Data binding for vip_pay_tag_list_item_layout: a row holding the horizontal list of VIP benefit tags; it has no variables.
 */
public abstract class VipPayTagListItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycleView;

  protected VipPayTagListItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recycleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
  }

  @NonNull
  public static VipPayTagListItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipPayTagListItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipPayTagListItemLayoutBinding>inflateInternal(inflater, R.layout.vip_pay_tag_list_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VipPayTagListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipPayTagListItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<VipPayTagListItemLayoutBinding>inflateInternal(inflater, R.layout.vip_pay_tag_list_item_layout, null, false, component);
  }

  public static VipPayTagListItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipPayTagListItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (VipPayTagListItemLayoutBinding) ViewDataBinding.bind(component, view, R.layout.vip_pay_tag_list_item_layout);
  }
}
