/*
 * Base class of the data binding for the cancellation reason fragment layout, holding a reason
 * list RecyclerView, a title text and the bindable reason model. The inflate overloads go through
 * ViewDataBinding.inflateInternal with the default or a given component, and bind goes through
 * ViewDataBinding.bind. Implementing setReasonModel is left to subclasses.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.account.cancellation.AccountCancellationReasonModel;
import com.ns.module.account.login.LoginResources;

public abstract class FragmentAccountCancellationReasonBinding extends ViewDataBinding {
  /**
   * Backing field read by getReasonModel; this class never assigns it, since setReasonModel is
   * abstract and left to subclasses.
   */
  @Bindable
  protected AccountCancellationReasonModel mReasonModel;

  @NonNull
  public final RecyclerView reasonList;

  @NonNull
  public final TextView titleText;

  protected FragmentAccountCancellationReasonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, RecyclerView reasonList) {
    // _localFieldCount tells ViewDataBinding how many observable local fields to track for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.reasonList = reasonList;
  }

  public abstract void setReasonModel(@Nullable AccountCancellationReasonModel reasonModel);

  @Nullable
  public AccountCancellationReasonModel getReasonModel() {
    return mReasonModel;
  }

  @NonNull
  public static FragmentAccountCancellationReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload and the one it calls pass null and false, so the root is left detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAccountCancellationReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountCancellationReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id passed here must be this fragment's own layout so that the binding that comes
    // back is of this type.
    return ViewDataBinding.<FragmentAccountCancellationReasonBinding>inflateInternal(inflater, LoginResources.layout.fragment_account_cancellation_reason, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAccountCancellationReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAccountCancellationReasonBinding>inflateInternal(inflater, LoginResources.layout.fragment_account_cancellation_reason, null, false, component);
  }

  /**
   * Unlike the view binding classes in this module, this bind has no missing-id check of its own
   * and returns whatever ViewDataBinding.bind returns, cast to this type.
   */
  public static FragmentAccountCancellationReasonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountCancellationReasonBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentAccountCancellationReasonBinding)bind(component, view, LoginResources.layout.fragment_account_cancellation_reason);
  }
}
