/*
 * Holds the text input field of a free-text cancellation reason row, plus a slot for its
 * InputReasonViewModel. It provides inflate and bind factories keyed to that row's layout. Each
 * overload without a component delegates to the one that passes DataBindingUtil's default
 * component. The subclass supplies setItemViewModel and the pass that feeds LiveData into the
 * field.
 */
package com.ns.module.account.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.account.cancellation.InputReasonViewModel;
import com.ns.module.account.login.LoginResources;

public abstract class ItemAccountCancellationReasonInputBinding extends ViewDataBinding {
  @NonNull
  public final EditText inputField;

  /**
   * Written by the subclass setter and read during its binding pass; null until a view model is
   * set.
   */
  @Bindable
  protected InputReasonViewModel itemViewModel;

  /**
   * ItemAccountCancellationReasonInputBindingImpl passes 2 here, one slot for the input text
   * LiveData and one for the visibility LiveData.
   */
  protected ItemAccountCancellationReasonInputBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText inputField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputField = inputField;
  }

  public abstract void setItemViewModel(@Nullable InputReasonViewModel itemViewModel);

  @Nullable
  public InputReasonViewModel getItemViewModel() {
    return itemViewModel;
  }

  @NonNull
  public static ItemAccountCancellationReasonInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountCancellationReasonInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the row to root; false uses root only for layout parameters.
    return ViewDataBinding.<ItemAccountCancellationReasonInputBinding>inflateInternal(inflater, LoginResources.Layout2.item_account_cancellation_reason_input, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAccountCancellationReasonInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAccountCancellationReasonInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached row, because root is null and attachToRoot is false.
    return ViewDataBinding.<ItemAccountCancellationReasonInputBinding>inflateInternal(inflater, LoginResources.Layout2.item_account_cancellation_reason_input, null, false, component);
  }

  public static ItemAccountCancellationReasonInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAccountCancellationReasonInputBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id given here mapping to this binding type.
    return (ItemAccountCancellationReasonInputBinding)bind(component, view, LoginResources.Layout2.item_account_cancellation_reason_input);
  }
}
