/*
 * Binding base for the city list filter panel. It covers a top bar with sort and pro-search title
 * views, a sort list, and a pro-search container with its own list, option row, reset and OK
 * buttons, a bubble and a VIP icon. It carries two bindable variables, a
 * HomeCityArticleFilterViewModel and a HomeCityArticleFilterClickHandler. Their setters are
 * abstract, so whatever inflate and bind return from the data-binding runtime is a subclass that
 * supplies them. Every inflate overload ends in ViewDataBinding.inflateInternal with the same
 * layout ID, and bind casts the result of ViewDataBinding.bind.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterClickHandler;
import com.bralalix.newstudios.main.home.city.article.HomeCityArticleFilterViewModel;

public abstract class HomeCityListFilterLayoutBinding extends ViewDataBinding {
  /**
   * Like every view field below, it is final and set once in the constructor, so it refers to the
   * same view for the life of this binding.
   */
  @NonNull
  public final TextView filterProSearchBubble;

  @NonNull
  public final ConstraintLayout filterProSearchContainer;

  @NonNull
  public final TextView filterProSearchOk;

  @NonNull
  public final LinearLayout filterProSearchOption;

  @NonNull
  public final RecyclerView filterProSearchRecycleView;

  @NonNull
  public final TextView filterProSearchReset;

  @NonNull
  public final TextView filterProSearchTitle;

  @NonNull
  public final FrameLayout filterProSearchTitleView;

  @NonNull
  public final ImageView filterProSearchVip;

  @NonNull
  public final FrameLayout filterSortContainer;

  @NonNull
  public final RecyclerView filterSortRecycleView;

  @NonNull
  public final TextView filterSortTitle;

  @NonNull
  public final FrameLayout filterSortTitleView;

  @NonNull
  public final ConstraintLayout filterTopLayout;

  /**
   * Declared as a plain View, so only View methods are available on the divider without a cast.
   */
  @NonNull
  public final View filterTopLayoutDivider;

  /**
   * Protected state read by getViewModel; it is null until a subclass assigns it.
   */
  @Bindable
  protected HomeCityArticleFilterViewModel mViewModel;

  /**
   * Protected state read by getClickHandler; it is null until a subclass assigns it.
   */
  @Bindable
  protected HomeCityArticleFilterClickHandler mClickHandler;

  /**
   * Protected, so it is reachable only from a subclass, which must pass all fifteen views in this
   * parameter order. _localFieldCount is forwarded to ViewDataBinding as the number of observable
   * fields the subclass tracks.
   */
  protected HomeCityListFilterLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView filterProSearchBubble,
      ConstraintLayout filterProSearchContainer, TextView filterProSearchOk,
      LinearLayout filterProSearchOption, RecyclerView filterProSearchRecycleView,
      TextView filterProSearchReset, TextView filterProSearchTitle,
      FrameLayout filterProSearchTitleView, ImageView filterProSearchVip,
      FrameLayout filterSortContainer, RecyclerView filterSortRecycleView,
      TextView filterSortTitle, FrameLayout filterSortTitleView,
      ConstraintLayout filterTopLayout, View filterTopLayoutDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterProSearchBubble = filterProSearchBubble;
    this.filterProSearchContainer = filterProSearchContainer;
    this.filterProSearchOk = filterProSearchOk;
    this.filterProSearchOption = filterProSearchOption;
    this.filterProSearchRecycleView = filterProSearchRecycleView;
    this.filterProSearchReset = filterProSearchReset;
    this.filterProSearchTitle = filterProSearchTitle;
    this.filterProSearchTitleView = filterProSearchTitleView;
    this.filterProSearchVip = filterProSearchVip;
    this.filterSortContainer = filterSortContainer;
    this.filterSortRecycleView = filterSortRecycleView;
    this.filterSortTitle = filterSortTitle;
    this.filterSortTitleView = filterSortTitleView;
    this.filterTopLayout = filterTopLayout;
    this.filterTopLayoutDivider = filterTopLayoutDivider;
  }

  /**
   * Abstract, so the concrete binding decides how the model reaches the views.
   */
  public abstract void setViewModel(@Nullable HomeCityArticleFilterViewModel ViewModel);

  @Nullable
  public HomeCityArticleFilterViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract like setViewModel; the handler's use is defined entirely by the subclass.
   */
  public abstract void setClickHandler(@Nullable HomeCityArticleFilterClickHandler ClickHandler);

  @Nullable
  public HomeCityArticleFilterClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static HomeCityListFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes on the default component registered with DataBindingUtil, if any.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeCityListFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same layout and default component as above, but lets the caller choose a parent and whether
    // to attach to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeCityListFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The non-deprecated overloads reach the runtime through here or through the two-argument form
    // below, both with the same layout ID.
    return ViewDataBinding.<HomeCityListFilterLayoutBinding>inflateInternal(inflater, R.layout.home_city_list_filter_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HomeCityListFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeCityListFilterLayoutBinding>inflateInternal(inflater, R.layout.home_city_list_filter_layout, null, false, component);
  }

  public static HomeCityListFilterLayoutBinding bind(@NonNull View view) {
    // Delegates with the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeCityListFilterLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general ViewDataBinding that the runtime returns for this layout ID.
    return (HomeCityListFilterLayoutBinding)bind(component, view, R.layout.home_city_list_filter_layout);
  }
}
