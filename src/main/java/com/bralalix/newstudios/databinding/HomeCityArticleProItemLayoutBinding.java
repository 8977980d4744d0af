/*
 * Declares the view fields for the pro-item layout (a filter title, a VIP icon and a RecyclerView)
 * together with the bindable title and needVip. Both setters are left abstract for
 * HomeCityArticleProItemLayoutBindingImpl. All static inflate and bind methods resolve the same
 * layout ID through the data-binding runtime, so the object returned is the concrete binding that
 * the runtime builds.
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

public abstract class HomeCityArticleProItemLayoutBinding extends ViewDataBinding {
  /**
   * The list has an ID but no expression, so the binding never writes to it after construction.
   */
  @NonNull
  public final RecyclerView filterItemRecycleView;

  @NonNull
  public final TextView filterTitle;

  @NonNull
  public final ImageView filterVip;

  /**
   * Last value given to setTitle, null until then.
   */
  @Bindable
  protected String mTitle;

  /**
   * Boxed, so null stands for unset; the implementation treats null as false.
   */
  @Bindable
  protected Boolean mNeedVip;

  protected HomeCityArticleProItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView filterItemRecycleView, TextView filterTitle,
      ImageView filterVip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterItemRecycleView = filterItemRecycleView;
    this.filterTitle = filterTitle;
    this.filterVip = filterVip;
  }

  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setNeedVip(@Nullable Boolean NeedVip);

  @Nullable
  public Boolean getNeedVip() {
    return mNeedVip;
  }

  @NonNull
  public static HomeCityArticleProItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes on the default component registered with DataBindingUtil, if any.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeCityArticleProItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeCityArticleProItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The non-deprecated three-argument overload still routes through this one, supplying the
    // default component.
    return ViewDataBinding.<HomeCityArticleProItemLayoutBinding>inflateInternal(inflater, R.layout.home_city_article_pro_item_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HomeCityArticleProItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeCityArticleProItemLayoutBinding>inflateInternal(inflater, R.layout.home_city_article_pro_item_layout, null, false, component);
  }

  public static HomeCityArticleProItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeCityArticleProItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general ViewDataBinding that the runtime returns for this layout ID.
    return (HomeCityArticleProItemLayoutBinding)bind(component, view, R.layout.home_city_article_pro_item_layout);
  }
}
