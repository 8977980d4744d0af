/*
 * Gives typed access to a statement block with a reminder title, a reminder text and a
 * FlexboxLayout of agreement entries. This layout holds no bean and has no setter, so callers fill
 * the three views directly. They get the binding by inflating vip_pay_statement_item_layout or by
 * binding an existing root. The inflate and bind helpers end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind and return the concrete subclass.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.ns.module.common.AppResources;

public abstract class VipPayStatementItemLayoutBinding extends ViewDataBinding {
  /**
   * The binding never fills this container; the caller adds the agreement entries to it.
   */
  @NonNull
  public final FlexboxLayout agreementList;

  @NonNull
  public final TextView remindText;

  @NonNull
  public final TextView remindTitleText;

  /**
   * The subclass passes the list, the text and the title in that order, which is the reverse of
   * their slot numbers.
   */
  protected VipPayStatementItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FlexboxLayout agreementList, TextView remindText,
      TextView remindTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementList = agreementList;
    this.remindText = remindText;
    this.remindTitleText = remindTitleText;
  }

  @NonNull
  public static VipPayStatementItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and keeps the caller's parent and attachment choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipPayStatementItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VipPayStatementItemLayoutBinding>inflateInternal(inflater, AppResources.Layout2.vip_pay_statement_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static VipPayStatementItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VipPayStatementItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the caller must add the returned root to a parent.
    return ViewDataBinding.<VipPayStatementItemLayoutBinding>inflateInternal(inflater, AppResources.Layout2.vip_pay_statement_item_layout, null, false, component);
  }

  public static VipPayStatementItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipPayStatementItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so view should be the root of an inflated
    // vip_pay_statement_item_layout.
    return (VipPayStatementItemLayoutBinding) ViewDataBinding.bind(component, view, AppResources.Layout2.vip_pay_statement_item_layout);
  }
}
