/*
 * Declares the binding for the verification-code section: the phone EditText, the send-code
 * TextView and a bindable VerifyPhoneModel variable. A concrete subclass supplies setViewModel and
 * the update logic. Every inflate and bind overload funnels into the ViewDataBinding helpers with
 * the section_verification_code2 layout, and the shorter overloads fill in DataBindingUtil's
 * default component.
 */
package com.ns.module.account.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.account.login.LoginResources;
import com.ns.module.account.verify.VerifyPhoneModel;

public abstract class SectionVerificationCode2Binding extends ViewDataBinding {
  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final TextView sendCodeBtn;

  /**
   * Kept protected so the subclass can assign it in setViewModel; getViewModel returns whatever
   * was last set, possibly null.
   */
  @Bindable
  protected VerifyPhoneModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the concrete subclass
   * passes 2.
   */
  protected SectionVerificationCode2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView sendCodeBtn, EditText phoneEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sendCodeBtn = sendCodeBtn;
    this.phoneEditText = phoneEditText;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind rather than updating
   * views at once.
   */
  public abstract void setViewModel(@Nullable VerifyPhoneModel viewModel);

  @Nullable
  public VerifyPhoneModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SectionVerificationCode2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SectionVerificationCode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SectionVerificationCode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it; attachToParent
    // is passed through unchanged here.
    return ViewDataBinding.inflateInternal(inflater, LoginResources.Layout2.section_verification_code2, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static SectionVerificationCode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, but with no parent and no attachment.
    return ViewDataBinding.inflateInternal(inflater, LoginResources.Layout2.section_verification_code2, null, false, component);
  }

  public static SectionVerificationCode2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SectionVerificationCode2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view's layout to map to this binding type.
    return (SectionVerificationCode2Binding)bind(component, view, LoginResources.Layout2.section_verification_code2);
  }
}
