/*
 * Declares the view fields and the two bindable variables of the bookmark search filter layout,
 * plus static ways to inflate or bind it; a subclass supplies the setters and the binding logic.
 * The inflate methods go through inflateInternal and the bind methods through bind, each with the
 * search_bookmark_filter_layout resource and, in the short forms, the default binding component.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.search.bookmark.SearchBookmarkFilterViewModel;
import com.bralalix.newstudios.search.filter.handler.FilterClickHandler;

public abstract class SearchBookmarkFilterLayoutBinding extends ViewDataBinding {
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

  @NonNull
  public final View filterTopLayoutDivider;

  /**
   * Written only by the subclass setters, which also schedule a rebind; the getters below just
   * return the current value, which is null until it is set.
   */
  @Bindable
  protected SearchBookmarkFilterViewModel viewModel;

  @Bindable
  protected FilterClickHandler filterClickHandler;

  /**
   * Called by the subclass with the views it found in the layout; _localFieldCount is the number
   * of observed values the subclass tracks, and the base class sizes its registrations by it.
   */
  protected SearchBookmarkFilterLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout filterSortContainer, RecyclerView filterSortRecycleView,
      TextView filterSortTitle, FrameLayout filterSortTitleView, ConstraintLayout filterTopLayout,
      View filterTopLayoutDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterSortContainer = filterSortContainer;
    this.filterSortRecycleView = filterSortRecycleView;
    this.filterSortTitle = filterSortTitle;
    this.filterSortTitleView = filterSortTitleView;
    this.filterTopLayout = filterTopLayout;
    this.filterTopLayoutDivider = filterTopLayoutDivider;
  }

  public abstract void setViewModel(@Nullable SearchBookmarkFilterViewModel viewModel);

  @Nullable
  public SearchBookmarkFilterViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setFilterClickHandler(@Nullable FilterClickHandler filterClickHandler);

  @Nullable
  public FilterClickHandler getFilterClickHandler() {
    return filterClickHandler;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a parent itself.
   */
  @NonNull
  public static SearchBookmarkFilterLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null root, attachToRoot has no effect and the view comes back unattached; with a root
   * and attachToRoot set, the view is added to that root.
   */
  @NonNull
  public static SearchBookmarkFilterLayoutBinding inflateViewWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchBookmarkFilterLayoutBinding inflateViewWithRootAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<SearchBookmarkFilterLayoutBinding>inflateInternal(inflater, R.layout.search_bookmark_filter_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SearchBookmarkFilterLayoutBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchBookmarkFilterLayoutBinding>inflateInternal(inflater, R.layout.search_bookmark_filter_layout, null, false, component);
  }

  /**
   * Builds a binding over a view that was already inflated from this layout instead of inflating a
   * new one.
   */
  public static SearchBookmarkFilterLayoutBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchBookmarkFilterLayoutBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (SearchBookmarkFilterLayoutBinding)bind(component, view, R.layout.search_bookmark_filter_layout);
  }
}
