/*
 * Defines the data-binding contract for the fragment_search_bookmark layout. It holds the public
 * final view fields and three @Bindable variables with getters, and it declares abstract setters
 * that a concrete subclass implements. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id. Every bind overload ends in the
 * ViewDataBinding bind helper. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.views.MagicLoadMoreRecyclerView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.search.bookmark.SearchBookmarkFilterView;
import com.bralalix.newstudios.search.bookmark.SearchBookmarkListViewModel;

public abstract class FragmentSearchBookmarkBinding extends ViewDataBinding {
  @NonNull
  public final TextView bookmarkCount;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final SearchBookmarkFilterView filterView;

  @NonNull
  public final MagicLoadMoreRecyclerView homeRefreshView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final ImageView searchEmptyStateIcon;

  /**
   * Backing fields for the bindable variables. The subclass setters write them and the getters
   * below read them back.
   */
  @Bindable
  protected SearchBookmarkListViewModel mViewModel;

  @Bindable
  protected LoadMoreRecyclerView.OnCheckMoreContentListener mOnCheckMoreContentListener;

  @Bindable
  protected MagicRefreshLayout.OnLoadingListener mOnLoadingListener;

  /**
   * _localFieldCount tells the base class how many observable sources this binding can register.
   * The view arguments arrive already resolved by the subclass.
   */
  protected FragmentSearchBookmarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bookmarkCount, ConstraintLayout emptyLayout, TextView emptyText,
      SearchBookmarkFilterView filterView, MagicLoadMoreRecyclerView homeRefreshView,
      MagicRefreshLayout refreshLayout, ImageView searchEmptyStateIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookmarkCount = bookmarkCount;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.filterView = filterView;
    this.homeRefreshView = homeRefreshView;
    this.refreshLayout = refreshLayout;
    this.searchEmptyStateIcon = searchEmptyStateIcon;
  }

  /**
   * Abstract: the subclass decides whether setting this variable marks bindings dirty and requests
   * a rebind.
   */
  public abstract void setOnCheckMoreContentListener(
      @Nullable LoadMoreRecyclerView.OnCheckMoreContentListener onCheckMoreContentListener);

  @Nullable
  public LoadMoreRecyclerView.OnCheckMoreContentListener getOnCheckMoreContentListener() {
    return mOnCheckMoreContentListener;
  }

  public abstract void setOnLoadingListener(
      @Nullable MagicRefreshLayout.OnLoadingListener onLoadingListener);

  @Nullable
  public MagicRefreshLayout.OnLoadingListener getOnLoadingListener() {
    return mOnLoadingListener;
  }

  /**
   * The subclass implementation decides which bindings are refreshed when the view model changes.
   */
  public abstract void setViewModel(@Nullable SearchBookmarkListViewModel viewModel);

  @Nullable
  public SearchBookmarkListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSearchBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSearchBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Form used when a parent is known; root and attachToRoot go unchanged to the deprecated
    // overload, along with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every overload inflates the same layout whatever component
    // is passed.
    return ViewDataBinding.<FragmentSearchBookmarkBinding>inflateInternal(inflater, R.layout.fragment_search_bookmark, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSearchBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the result is not attached and gets no parent layout
    // params.
    return ViewDataBinding.<FragmentSearchBookmarkBinding>inflateInternal(inflater, R.layout.fragment_search_bookmark, null, false, component);
  }

  public static FragmentSearchBookmarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchBookmarkBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the ViewDataBinding bind helper with this layout's id and casts the result to
    // this type.
    return (FragmentSearchBookmarkBinding)bind(component, view, R.layout.fragment_search_bookmark);
  }
}
