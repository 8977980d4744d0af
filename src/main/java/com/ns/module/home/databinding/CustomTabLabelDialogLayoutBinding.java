/*
 * Declares the data-binding contract for custom_tab_label_dialog_layout. It exposes five view
 * fields: close icon, tab RecyclerView, bottom spacer, edit/complete text and title. It also holds
 * one bindable CustomTabActionHandler variable. All static inflate and bind methods hand this
 * layout id to ViewDataBinding, and the overloads without a component pass DataBindingUtil's
 * default one. The concrete subclass supplies setTabActionHandler, which stores the handler and
 * schedules a rebind.
 */
package com.ns.module.home.databinding;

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

import com.ns.module.home.R;
import com.ns.module.home.tab.listener.CustomTabActionHandler;

/**
 * A view binding for layout custom_tab_label_dialog_layout.
 */
public abstract class CustomTabLabelDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RecyclerView customTabRecycleView;

  @NonNull
  public final View dialogBottomHeightContainer;

  @NonNull
  public final TextView editOrCompleteText;

  @NonNull
  public final TextView titleText;

  /**
   * Receives close and edit/complete clicks. It is read when each click arrives, so it may stay
   * null, and clicks then do nothing.
   */
  @Bindable
  protected CustomTabActionHandler mTabActionHandler;

  protected CustomTabLabelDialogLayoutBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final ImageView closeIcon, final RecyclerView customTabRecycleView,
      final View dialogBottomHeightContainer, final TextView editOrCompleteText,
      final TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.customTabRecycleView = customTabRecycleView;
    this.dialogBottomHeightContainer = dialogBottomHeightContainer;
    this.editOrCompleteText = editOrCompleteText;
    this.titleText = titleText;
  }

  @NonNull
  public static CustomTabLabelDialogLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomTabLabelDialogLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // With attachToRoot true the inflated view is added to root. The returned binding still wraps
    // the layout's own root view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.custom_tab_label_dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CustomTabLabelDialogLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomTabLabelDialogLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // No parent is given, so the caller must attach the returned root to a container itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.custom_tab_label_dialog_layout, null, false, component);
  }

  public static CustomTabLabelDialogLayoutBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomTabLabelDialogLayoutBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // Binds a view hierarchy that was already inflated from this layout. ViewDataBinding resolves
    // the binding class by the layout id, and the result is cast to this type.
    return (CustomTabLabelDialogLayoutBinding)ViewDataBinding.bind(component, view, R.layout.custom_tab_label_dialog_layout);
  }

  @Nullable
  public CustomTabActionHandler getTabActionHandler() {
    return mTabActionHandler;
  }

  /**
   * Implementations store the handler, mark the binding dirty and request a rebind.
   */
  public abstract void setTabActionHandler(@Nullable final CustomTabActionHandler tabActionHandler);
}
