/*
 * Declares the data-binding class for form_role_select_dialog_layout. It exposes five views and
 * one bindable FormDialogHandler variable. The static inflate and bind methods hand the layout id
 * to ViewDataBinding, which returns the generated subclass that implements setHandler. The
 * non-deprecated overloads fill in DataBindingUtil.getDefaultComponent(). The view fields are set
 * once by the constructor, while the handler stays mutable and may be null.
 */
package com.bralalix.newstudios.databinding;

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
import androidx.recyclerview.widget.RecyclerView;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.form.handler.FormDialogHandler;

/**
 * Abstract so that the generated binding for this layout can supply setHandler and the rebinding
 * logic.
 */
public abstract class FormRoleSelectDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  /**
   * Plain View type, so bind does not depend on which view class fills this slot.
   */
  @NonNull
  public final View bottomHeightContainer;

  @NonNull
  public final TextView roleOk;

  /**
   * List of roles shown in the dialog; its adapter is not set by this binding.
   */
  @NonNull
  public final RecyclerView roleRecyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * Written by setHandler in the subclass and returned by getHandler; null until set.
   */
  @Bindable
  protected FormDialogHandler mHandler;

  /**
   * Views arrive already resolved from the layout, in this order; _localFieldCount is passed
   * through to ViewDataBinding unchanged.
   */
  protected FormRoleSelectDialogLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeButton, View bottomHeightContainer, TextView roleOk,
      RecyclerView roleRecyclerView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.bottomHeightContainer = bottomHeightContainer;
    this.roleOk = roleOk;
    this.roleRecyclerView = roleRecyclerView;
    this.titleText = titleText;
  }

  /**
   * Implementations must store the handler in mHandler.
   */
  public abstract void setHandler(@Nullable FormDialogHandler handler);

  @Nullable
  public FormDialogHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static FormRoleSelectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FormRoleSelectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates unattached; inflateInternal resolves the concrete binding for this layout id.
    return ViewDataBinding.<FormRoleSelectDialogLayoutBinding>inflateInternal(inflater, R.layout.form_role_select_dialog_layout, null, false, component);
  }

  @NonNull
  public static FormRoleSelectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FormRoleSelectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root must be non-null when attachToRoot is true.
    return ViewDataBinding.<FormRoleSelectDialogLayoutBinding>inflateInternal(inflater, R.layout.form_role_select_dialog_layout, root, attachToRoot, component);
  }

  public static FormRoleSelectDialogLayoutBinding bind(@NonNull View view) {
    // For a view tree that is already inflated, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FormRoleSelectDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result to this type, so view should be the root of this layout.
    return (FormRoleSelectDialogLayoutBinding)bind(component, view, R.layout.form_role_select_dialog_layout);
  }
}
