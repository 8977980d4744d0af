/*
 * Declares the typed binding for the cancellation-result layout: five public view fields, a
 * bindable AccountCancellationModel slot, and static factories. The inflate and bind variants
 * without a component argument forward to the deprecated ones using DataBindingUtil's default
 * component. Those in turn ask ViewDataBinding to inflate or bind
 * fragment_account_cancellation_result and cast the result to this type. Subclasses must implement
 * setViewModel so that setting a model schedules a rebind.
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

import com.ns.module.account.cancellation.AccountCancellationModel;
import com.ns.module.account.login.R;

public abstract class FragmentAccountCancellationResultBinding extends ViewDataBinding {
  // variables
    @Bindable
    protected AccountCancellationModel mViewModel;
  // views
  @NonNull
  public final TextView confirmButton;
  @NonNull
  public final ImageView closeIcon;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView tipView;
  @NonNull
  public final TextView closeProtocolsView;

  /**
   * The view parameters come in a different order from the fields (title, confirm, tip, close
   * icon, protocols), so callers must pass them in this parameter order.
   */
  protected FragmentAccountCancellationResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleView, TextView confirmButton, TextView tipView,
      ImageView closeIcon, TextView closeProtocolsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.closeIcon = closeIcon;
    this.titleView = titleView;
    this.tipView = tipView;
    this.closeProtocolsView = closeProtocolsView;
  }

  public abstract void setViewModel(@Nullable AccountCancellationModel viewModel);

  @Nullable
  public AccountCancellationModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static FragmentAccountCancellationResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    return FragmentAccountCancellationResultBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAccountCancellationResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // inflateInternal inflates the result layout and returns its binding; the cast holds only
    // because that layout is registered with this binding type.
    return (FragmentAccountCancellationResultBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_account_cancellation_result, null, false, component);
  }

  @NonNull
  public static FragmentAccountCancellationResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout parameters, and attachToRoot decides whether the new view is
    // added to it.
    return FragmentAccountCancellationResultBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAccountCancellationResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (FragmentAccountCancellationResultBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_account_cancellation_result, root, attachToRoot, component);
  }

  /**
   * The view must be the root of fragment_account_cancellation_result, or the cast of the returned
   * binding fails.
   */
  public static FragmentAccountCancellationResultBinding bind(@NonNull View view) {
    return FragmentAccountCancellationResultBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountCancellationResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentAccountCancellationResultBinding) ViewDataBinding.bind(component, view,
        R.layout.fragment_account_cancellation_result);
  }
}
