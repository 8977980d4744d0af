/*
 * Declares the binding contract for custom_tab_label_edit_more_layout, a single tab label row. It
 * has three bindable variables: the row's position, the HomeTabBean shown, and the
 * CustomTabClickListener that receives taps. The static inflate and bind methods hand the layout
 * id to ViewDataBinding, using the default component where none is passed. The concrete subclass
 * implements the three setters, which store the value, mark it dirty and request a rebind.
 */
package com.ns.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.common.bean.HomeTabBean;
import com.ns.module.home.R;
import com.ns.module.home.tab.listener.CustomTabClickListener;

/**
 * A view binding for layout custom_tab_label_edit_more_layout.
 */
public abstract class CustomTabLabelEditMoreLayoutBinding extends ViewDataBinding {
  /**
   * Boxed, so it may be unset. It is passed as it stands, possibly null, to the listener on every
   * click and long click.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * Supplies the row's title text; a null bean leaves the title empty.
   */
  @Bindable
  protected HomeTabBean mTabBean;

  /**
   * When null, clicks are ignored and long clicks report that they were not handled.
   */
  @Bindable
  protected CustomTabClickListener mTabClickListener;

  protected CustomTabLabelEditMoreLayoutBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CustomTabLabelEditMoreLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomTabLabelEditMoreLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.custom_tab_label_edit_more_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CustomTabLabelEditMoreLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomTabLabelEditMoreLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // Inflated without a parent, so the caller must attach the returned root itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.custom_tab_label_edit_more_layout, null, false, component);
  }

  public static CustomTabLabelEditMoreLayoutBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomTabLabelEditMoreLayoutBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // Binds views already inflated from this layout; ViewDataBinding looks up the binding class by
    // layout id.
    return (CustomTabLabelEditMoreLayoutBinding)ViewDataBinding.bind(component, view, R.layout.custom_tab_label_edit_more_layout);
  }

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @Nullable
  public HomeTabBean getTabBean() {
    return mTabBean;
  }

  @Nullable
  public CustomTabClickListener getTabClickListener() {
    return mTabClickListener;
  }

  /**
   * Each implementation stores its value, sets its own dirty bit, notifies observers and requests
   * a rebind.
   */
  public abstract void setPosition(@Nullable final Integer position);

  public abstract void setTabBean(@Nullable final HomeTabBean tabBean);

  public abstract void setTabClickListener(@Nullable final CustomTabClickListener tabClickListener);
}
