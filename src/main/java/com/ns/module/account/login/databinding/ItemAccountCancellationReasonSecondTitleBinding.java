/*
 * Holds the title and hint TextViews of a secondary heading row in the cancellation list, plus a
 * slot for its SecondTitleViewModel. It exposes inflate and bind factories for that row's layout,
 * each resolving to the same layout id through the data binding library. Overloads without a
 * component pass DataBindingUtil's default component. The subclass implements setItemViewModel and
 * binds the title text.
 */
package com.ns.module.account.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.account.cancellation.SecondTitleViewModel;
import com.ns.module.account.login.LoginResources;

public abstract class ItemAccountCancellationReasonSecondTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView hintView;

  /**
   * Written by the subclass setter and read during its binding pass; null until set.
   */
  @Bindable
  protected SecondTitleViewModel itemViewModel;

  /**
   * The subclass passes 0 here because it observes no fields; the rows refresh only when
   * setItemViewModel or invalidateAll schedules a rebind.
   */
  protected ItemAccountCancellationReasonSecondTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleView, TextView hintView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.hintView = hintView;
  }

  public abstract void setItemViewModel(@Nullable SecondTitleViewModel itemViewModel);

  @Nullable
  public SecondTitleViewModel getItemViewModel() {
    return itemViewModel;
  }

  @NonNull
  public static ItemAccountCancellationReasonSecondTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountCancellationReasonSecondTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // attachToRoot decides whether the inflated row is added to root or only measured against it.
    return ViewDataBinding.<ItemAccountCancellationReasonSecondTitleBinding>inflateInternal(inflater, LoginResources.Layout2.item_account_cancellation_reason_second_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAccountCancellationReasonSecondTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountCancellationReasonSecondTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root and false attach return a row with no parent.
    return ViewDataBinding.<ItemAccountCancellationReasonSecondTitleBinding>inflateInternal(inflater, LoginResources.Layout2.item_account_cancellation_reason_second_title, null, false, component);
  }

  public static ItemAccountCancellationReasonSecondTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAccountCancellationReasonSecondTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the layout id mapping to this binding type.
    return (ItemAccountCancellationReasonSecondTitleBinding)bind(component, view, LoginResources.Layout2.item_account_cancellation_reason_second_title);
  }
}
