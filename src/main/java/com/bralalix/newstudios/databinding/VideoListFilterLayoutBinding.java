/*
 * Declares the abstract data-binding class for the filter panel layout. It holds fifteen view
 * references for a sort section and a "pro search" section (titles, containers, recycler views,
 * reset and OK buttons, a bubble and a divider), plus two bindable variables: a click handler and
 * a view model. The static inflate and bind overloads pass the layout resource id to
 * ViewDataBinding.inflateInternal or to its bind helper, and the instance they return belongs to a
 * concrete subclass that implements the two abstract setters. Callers drive the panel by setting
 * those variables; the getters return the last values set.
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
import com.bralalix.newstudios.list.videolist.v2.VideoListFilterViewModel;
import com.bralalix.newstudios.search.filter.handler.FilterClickHandler;

public abstract class VideoListFilterLayoutBinding extends ViewDataBinding {
  /**
   * The view fields are final and assigned once in the constructor; a subclass supplies them from
   * its mapped view array.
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

  @NonNull
  public final View filterTopLayoutDivider;

  /**
   * Protected so the subclass setter can store it; reading it back goes through getClickHandler.
   */
  @Bindable
  protected FilterClickHandler clickHandler;

  /**
   * Holds the view model whose LiveData the subclass observes; null is allowed and leaves the
   * titles bound to no data.
   */
  @Bindable
  protected VideoListFilterViewModel viewModel;

  /**
   * _localFieldCount is the number of observable slots the binding can track; the subclass in this
   * document passes 3.
   */
  protected VideoListFilterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView filterProSearchBubble, ConstraintLayout filterProSearchContainer,
      TextView filterProSearchOk, LinearLayout filterProSearchOption,
      RecyclerView filterProSearchRecycleView, TextView filterProSearchReset,
      TextView filterProSearchTitle, FrameLayout filterProSearchTitleView,
      ImageView filterProSearchVip, FrameLayout filterSortContainer,
      RecyclerView filterSortRecycleView, TextView filterSortTitle,
      FrameLayout filterSortTitleView, ConstraintLayout filterTopLayout,
      View filterTopLayoutDivider) {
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
   * Abstract because the implementation must also mark the binding dirty and request a rebind;
   * writing the field alone would not update any view.
   */
  public abstract void setClickHandler(@Nullable FilterClickHandler clickHandler);

  @Nullable
  public FilterClickHandler getClickHandler() {
    return clickHandler;
  }

  /**
   * Same contract as setClickHandler: the implementation stores the model, then schedules a rebind
   * of the title views.
   */
  public abstract void setViewModel(@Nullable VideoListFilterViewModel viewModel);

  @Nullable
  public VideoListFilterViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static VideoListFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which is whatever the app has set globally,
    // possibly null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoListFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the single-argument overload, this one can attach the inflated tree to root when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoListFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it, so the returned object already has its
    // views mapped.
    return ViewDataBinding.<VideoListFilterLayoutBinding>inflateInternal(inflater, R.layout.video_list_filter_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VideoListFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with no parent and no attaching.
    return ViewDataBinding.<VideoListFilterLayoutBinding>inflateInternal(inflater, R.layout.video_list_filter_layout, null, false, component);
  }

  public static VideoListFilterLayoutBinding bind(@NonNull View view) {
    // Delegates with the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoListFilterLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding mapper returning this class's implementation for this layout
    // id; a view from another layout does not yield this type.
    return (VideoListFilterLayoutBinding)bind(component, view, R.layout.video_list_filter_layout);
  }
}
