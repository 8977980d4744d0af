/*
 * Declares the abstract data-binding class for search_article_filter_layout. It holds typed
 * references to the filter panel's sections: a pro-search block with options, a list and reset/OK
 * texts; a sort block with its own list; and a downloadable-only switch. It also holds two
 * bindable variables, a click handler and a view model. The static inflate and bind methods
 * delegate to ViewDataBinding and DataBindingUtil, which build or attach the view tree and return
 * an instance. Because the setters are abstract, that instance is always a subclass that
 * implements them.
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

import com.ns.module.common.databinding.Grey7MatchDividerBinding;
import com.ns.module.common.views.TextSwitchView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.search.filter.handler.FilterClickHandler;
import com.bralalix.newstudios.search.filter.viewmodel.SearchArticleFilterViewModel;

public abstract class SearchArticleFilterLayoutBinding extends ViewDataBinding {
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
  public final FrameLayout filterSwitchAllDownloadable;

  @NonNull
  public final ImageView filterSwitchAllDownloadableNew;

  @NonNull
  public final ConstraintLayout filterTopLayout;

  @NonNull
  public final View filterTopLayoutDivider;

  /**
   * Holds the binding of an included divider layout rather than a view, so its views are reached
   * through that object's own fields and root.
   */
  @NonNull
  public final Grey7MatchDividerBinding okDivider;

  @NonNull
  public final TextSwitchView userInfoSwitchAllDownloadable;

  /**
   * Read back through getClickHandler, while writes go through the abstract setter. Null is
   * allowed, as the annotations on both accessors show.
   */
  @Bindable
  protected FilterClickHandler clickHandler;

  @Bindable
  protected SearchArticleFilterViewModel viewModel;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding. The remaining
   * arguments are stored as given, with no null checks here.
   */
  protected SearchArticleFilterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView filterProSearchBubble, ConstraintLayout filterProSearchContainer,
      TextView filterProSearchOk, LinearLayout filterProSearchOption,
      RecyclerView filterProSearchRecycleView, TextView filterProSearchReset,
      TextView filterProSearchTitle, FrameLayout filterProSearchTitleView,
      ImageView filterProSearchVip, FrameLayout filterSortContainer,
      RecyclerView filterSortRecycleView, TextView filterSortTitle,
      FrameLayout filterSortTitleView, FrameLayout filterSwitchAllDownloadable,
      ImageView filterSwitchAllDownloadableNew, ConstraintLayout filterTopLayout,
      View filterTopLayoutDivider, Grey7MatchDividerBinding okDivider,
      TextSwitchView userInfoSwitchAllDownloadable) {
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
    this.filterSwitchAllDownloadable = filterSwitchAllDownloadable;
    this.filterSwitchAllDownloadableNew = filterSwitchAllDownloadableNew;
    this.filterTopLayout = filterTopLayout;
    this.filterTopLayoutDivider = filterTopLayoutDivider;
    this.okDivider = okDivider;
    this.userInfoSwitchAllDownloadable = userInfoSwitchAllDownloadable;
  }

  /**
   * Abstract, so how the field is assigned is up to the subclass. The getter returns the field as
   * stored, which starts as null unless a subclass assigns it.
   */
  public abstract void setClickHandler(@Nullable FilterClickHandler clickHandler);

  @Nullable
  public FilterClickHandler getClickHandler() {
    return clickHandler;
  }

  public abstract void setViewModel(@Nullable SearchArticleFilterViewModel viewModel);

  @Nullable
  public SearchArticleFilterViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static SearchArticleFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Both non-deprecated inflate overloads fill in DataBindingUtil.getDefaultComponent() and
    // forward to the deprecated overloads that take an explicit component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchArticleFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchArticleFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this fixed layout and returns its binding typed as this class. root
    // and attachToRoot behave as they do for LayoutInflater.
    return ViewDataBinding.<SearchArticleFilterLayoutBinding>inflateInternal(inflater, R.layout.search_article_filter_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SearchArticleFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached and carries no
    // parent-derived layout parameters.
    return ViewDataBinding.<SearchArticleFilterLayoutBinding>inflateInternal(inflater, R.layout.search_article_filter_layout, null, false, component);
  }

  public static SearchArticleFilterLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchArticleFilterLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind attaches a binding for this layout to an existing view, and
    // its ViewDataBinding result is cast to this type.
    return (SearchArticleFilterLayoutBinding)bind(component, view, R.layout.search_article_filter_layout);
  }
}
