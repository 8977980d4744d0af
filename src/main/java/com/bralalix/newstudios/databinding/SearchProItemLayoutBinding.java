/*
 * Declares the list, title and VIP badge views, together with a bindable VIP flag and title, for
 * the search_pro_item_layout layout, and the factories that build the binding. Each inflate
 * overload passes to inflateInternal with that layout resource, and DataBindingUtil's default
 * component is used when the caller supplies none. bind wraps a view that is already inflated. The
 * setters are abstract, so a subclass decides how values reach the views, and the getters return
 * the stored fields.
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

public abstract class SearchProItemLayoutBinding extends ViewDataBinding {
  /**
   * These final handles are assigned once in the constructor and never replaced.
   */
  @NonNull
  public final RecyclerView filterItemRecycleView;

  @NonNull
  public final TextView filterTitle;

  @NonNull
  public final ImageView filterVip;

  /**
   * A Boolean rather than a boolean, so it may be null until a subclass setter assigns it.
   */
  @Bindable
  protected Boolean mNeedVip;

  @Bindable
  protected String mTitle;

  protected SearchProItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView filterItemRecycleView, TextView filterTitle, ImageView filterVip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterItemRecycleView = filterItemRecycleView;
    this.filterTitle = filterTitle;
    this.filterVip = filterVip;
  }

  public abstract void setNeedVip(@Nullable Boolean needVip);

  @Nullable
  public Boolean getNeedVip() {
    return mNeedVip;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static SearchProItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the caller must attach the returned view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchProItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchProItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only contributes layout params and the view is not added to
    // it.
    return ViewDataBinding.<SearchProItemLayoutBinding>inflateInternal(inflater, R.layout.search_pro_item_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SearchProItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchProItemLayoutBinding>inflateInternal(inflater, R.layout.search_pro_item_layout, null, false, component);
  }

  public static SearchProItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchProItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from search_pro_item_layout, since bind chooses the binding
    // class by that layout id.
    return (SearchProItemLayoutBinding) ViewDataBinding.bind(component, view, R.layout.search_pro_item_layout);
  }
}
