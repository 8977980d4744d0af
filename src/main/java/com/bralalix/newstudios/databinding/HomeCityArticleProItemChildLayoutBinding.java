/*
 * Declares the typed view fields and the two bindable variables, title and needVip, for the
 * pro-item child layout. The setters are left abstract for
 * HomeCityArticleProItemChildLayoutBindingImpl, which turns them into text and icon visibility.
 * Every inflate overload funnels into ViewDataBinding.inflateInternal with the same layout ID, and
 * bind goes through ViewDataBinding.bind. The concrete object therefore always comes from the
 * data-binding runtime, never from a direct constructor call.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralalix.newstudios.R;

public abstract class HomeCityArticleProItemChildLayoutBinding extends ViewDataBinding {
  @NonNull
  public final GridLayout childGridLayout;

  @NonNull
  public final ConstraintLayout childLayout;

  @NonNull
  public final TextView childTitle;

  @NonNull
  public final ImageView childVip;

  /**
   * Holds the last value passed to setTitle. It stays null until a setter runs, and getTitle
   * returns it as is.
   */
  @Bindable
  protected String mTitle;

  /**
   * Boxed so that null can mean not yet set; the implementation unboxes null to false.
   */
  @Bindable
  protected Boolean mNeedVip;

  /**
   * Protected and called by the subclass with views it has already located. _localFieldCount is
   * the number of observable fields that subclass tracks.
   */
  protected HomeCityArticleProItemChildLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GridLayout childGridLayout, ConstraintLayout childLayout,
      TextView childTitle, ImageView childVip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childGridLayout = childGridLayout;
    this.childLayout = childLayout;
    this.childTitle = childTitle;
    this.childVip = childVip;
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
  public static HomeCityArticleProItemChildLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes on the default component registered with DataBindingUtil, if any.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeCityArticleProItemChildLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeCityArticleProItemChildLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The non-deprecated three-argument overload routes through here after supplying the default
    // component.
    return ViewDataBinding.<HomeCityArticleProItemChildLayoutBinding>inflateInternal(inflater, R.layout.home_city_article_pro_item_child_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HomeCityArticleProItemChildLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HomeCityArticleProItemChildLayoutBinding>inflateInternal(inflater, R.layout.home_city_article_pro_item_child_layout, null, false, component);
  }

  public static HomeCityArticleProItemChildLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeCityArticleProItemChildLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the runtime's bind returns a general ViewDataBinding, chosen by
    // the layout ID.
    return (HomeCityArticleProItemChildLayoutBinding)bind(component, view, R.layout.home_city_article_pro_item_child_layout);
  }
}
