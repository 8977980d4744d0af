/*
 * Holds the icon and text views of one selectable cancellation reason row, plus a slot for its
 * ReasonItemViewModel. It offers factories that inflate or bind the row's layout through the data
 * binding library. Each overload without a component passes DataBindingUtil's default component to
 * the overload that takes one. Every factory names the same layout resource, so the library builds
 * the matching concrete binding. The subclass implements setItemViewModel, which stores into
 * itemViewModel and schedules a rebind.
 */
package com.ns.module.account.login.databinding;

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

import com.ns.module.account.cancellation.ReasonItemViewModel;
import com.ns.module.account.login.LoginResources;

public abstract class ItemAccountCancellationReasonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView reasonText;

  /**
   * Protected so the subclass setter can write it and its binding pass can read it;
   * getItemViewModel returns it as stored, null until a view model is set.
   */
  @Bindable
  protected ReasonItemViewModel itemViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks;
   * ItemAccountCancellationReasonBindingImpl passes 1 for the selected flag.
   */
  protected ItemAccountCancellationReasonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconView, TextView reasonText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.reasonText = reasonText;
  }

  public abstract void setItemViewModel(@Nullable ReasonItemViewModel itemViewModel);

  @Nullable
  public ReasonItemViewModel getItemViewModel() {
    return itemViewModel;
  }

  @NonNull
  public static ItemAccountCancellationReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountCancellationReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated row is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemAccountCancellationReasonBinding>inflateInternal(inflater, LoginResources.Layout2.item_account_cancellation_reason, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAccountCancellationReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountCancellationReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached row that the caller must add to a
    // parent itself.
    return ViewDataBinding.<ItemAccountCancellationReasonBinding>inflateInternal(inflater, LoginResources.Layout2.item_account_cancellation_reason, null, false, component);
  }

  public static ItemAccountCancellationReasonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAccountCancellationReasonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id passed here resolving to this binding type.
    return (ItemAccountCancellationReasonBinding)bind(component, view, LoginResources.Layout2.item_account_cancellation_reason);
  }
}
