/*
 * Declares the typed binding for the verify-phone layout, exposing the title TextView, the nested
 * verification-code section binding and a bindable VerifyPhoneModel. The factories without a
 * component argument forward to the deprecated ones with DataBindingUtil's default component.
 * Those ask ViewDataBinding to inflate or bind fragment_verify_phone and cast the result.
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

import com.ns.module.account.login.R;
import com.ns.module.account.verify.VerifyPhoneModel;

public abstract class FragmentVerifyPhoneBinding extends ViewDataBinding {
  // variables
    @Bindable
    protected VerifyPhoneModel mViewModel;
  // views
  @NonNull
  public final SectionVerificationCode2Binding codeSectionBinding;
  @NonNull
  public final TextView titleView;

  protected FragmentVerifyPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SectionVerificationCode2Binding codeSectionBinding, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeSectionBinding = codeSectionBinding;
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable VerifyPhoneModel viewModel);

  @Nullable
  public VerifyPhoneModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return FragmentVerifyPhoneBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the cast depends on the layout being
    // registered with this binding type.
    return (FragmentVerifyPhoneBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_verify_phone, null, false, component);
  }

  @NonNull
  public static FragmentVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return FragmentVerifyPhoneBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentVerifyPhoneBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_verify_phone, root, attachToRoot, component);
  }

  /**
   * The view must be the root of fragment_verify_phone.
   */
  public static FragmentVerifyPhoneBinding bind(@NonNull View view) {
    return FragmentVerifyPhoneBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVerifyPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVerifyPhoneBinding) ViewDataBinding.bind(component, view, R.layout.fragment_verify_phone);
  }
}
