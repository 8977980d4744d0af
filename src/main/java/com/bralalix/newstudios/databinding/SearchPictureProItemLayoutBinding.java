/*
 * Declares the views and bindable variables of the pro-search filter item layout (a title, a VIP
 * icon and a list), together with inflate and bind factories tied to
 * search_picture_pro_item_layout. The concrete subclass implements both setters and fills mTitle
 * and mNeedVip, which the getters return unchanged.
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

public abstract class SearchPictureProItemLayoutBinding extends ViewDataBinding {
  /**
   * No binding expression updates this list, so callers fill it themselves.
   */
  @NonNull
  public final RecyclerView filterItemRecycleView;

  @NonNull
  public final TextView filterTitle;

  @NonNull
  public final ImageView filterVip;

  @Bindable
  protected String mTitle;

  @Bindable
  protected Boolean mNeedVip;

  protected SearchPictureProItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView filterItemRecycleView, TextView filterTitle,
      ImageView filterVip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterItemRecycleView = filterItemRecycleView;
    this.filterTitle = filterTitle;
    this.filterVip = filterVip;
  }

  /**
   * Implementations only record the value and schedule a rebind.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setNeedVip(@Nullable Boolean needVip);

  @Nullable
  public Boolean getNeedVip() {
    return mNeedVip;
  }

  /**
   * Overloads without a component use the default component, and all of them inflate this layout
   * through inflateInternal.
   */
  @NonNull
  public static SearchPictureProItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchPictureProItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchPictureProItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchPictureProItemLayoutBinding>inflateInternal(inflater, R.layout.search_picture_pro_item_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SearchPictureProItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchPictureProItemLayoutBinding>inflateInternal(inflater, R.layout.search_picture_pro_item_layout, null, false, component);
  }

  public static SearchPictureProItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base result, so the view must come from this layout.
   */
  @Deprecated
  public static SearchPictureProItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SearchPictureProItemLayoutBinding)bind(component, view, R.layout.search_picture_pro_item_layout);
  }
}
