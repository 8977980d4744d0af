/*
 * Declares the data-binding type for item_select_bookmark_layout, exposing a primary and a
 * secondary TextView and an indicator ImageView. It also has three bindable variables, info,
 * select and name. The setters are abstract and the getters return the stored fields, so applying
 * values to the views belongs to a subclass. inflate and bind pass the layout id to
 * ViewDataBinding, which builds or looks up the binding for a view tree of that layout.
 */
package com.ns.module.bookmark.databinding;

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

import com.ns.module.bookmark.R;

public abstract class ItemSelectBookmarkLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ImageView indicator;

  /**
   * mInfo, mSelect and mName are protected so the implementing class can assign them in its
   * setters; the getters below read them directly.
   */
  @Bindable
  protected String mInfo;

  @Bindable
  protected Boolean mSelect;

  @Bindable
  protected String mName;

  protected ItemSelectBookmarkLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView primaryText, TextView secondaryText, ImageView indicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.indicator = indicator;
  }

  public abstract void setInfo(@Nullable String info);

  @Nullable
  public String getInfo() {
    return mInfo;
  }

  public abstract void setSelect(@Nullable Boolean select);

  @Nullable
  public Boolean getSelect() {
    return mSelect;
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  @NonNull
  public static ItemSelectBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form goes through the component overload below with a null root and no
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSelectBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both component overloads are deprecated, yet every inflate call ends up here.
    return ViewDataBinding.<ItemSelectBookmarkLayoutBinding>inflateInternal(inflater, R.layout.item_select_bookmark_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemSelectBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSelectBookmarkLayoutBinding>inflateInternal(inflater, R.layout.item_select_bookmark_layout, null, false, component);
  }

  public static ItemSelectBookmarkLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectBookmarkLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only if the binding registered for item_select_bookmark_layout is this
    // type or a subclass.
    return (ItemSelectBookmarkLayoutBinding)bind(component, view, R.layout.item_select_bookmark_layout);
  }
}
