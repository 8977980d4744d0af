/*
 * Holds typed references to the fifteen views of the picture search list filter layout, plus two
 * bindable inputs: a picture filter view model and its click handler. The views form a sort part
 * and a pro search part; the pro search part has a title, an options list, reset and OK texts, a
 * bubble and a VIP image. Static factories inflate or bind the layout resource
 * search_picture_list_filter_layout through the data binding library and cast the result to this
 * type. The setters are abstract, so applying a new model or handler is up to the concrete
 * subclass, and the getters return the protected fields it fills.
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
import com.bralalix.newstudios.search.picture.filter.SearchPictureFilterClickHandler;
import com.bralalix.newstudios.search.picture.filter.SearchPictureFilterViewModel;

public abstract class SearchPictureListFilterLayoutBinding extends ViewDataBinding {
  /**
   * Fields from here through filterProSearchVip belong to the pro search part. The six after them
   * carry the same names as the sort views of the note filter layout.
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

  /**
   * Start of the sort part: its container, option list, title text and title frame, followed by
   * the top bar and its divider.
   */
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
   * Both bindable fields may be null; the concrete binding reads them when it rebinds.
   */
  @Bindable
  protected SearchPictureFilterViewModel viewModel;

  @Bindable
  protected SearchPictureFilterClickHandler clickHandler;

  /**
   * The view arguments are already located by the caller and are stored in declaration order. The
   * local field count goes to the base class, which sizes its table of observed objects with it.
   */
  protected SearchPictureListFilterLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView filterProSearchBubble,
      ConstraintLayout filterProSearchContainer, TextView filterProSearchOk,
      LinearLayout filterProSearchOption, RecyclerView filterProSearchRecycleView,
      TextView filterProSearchReset, TextView filterProSearchTitle,
      FrameLayout filterProSearchTitleView, ImageView filterProSearchVip,
      FrameLayout filterSortContainer, RecyclerView filterSortRecycleView, TextView filterSortTitle,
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
   * Abstract, so the concrete binding decides which views refresh when the model changes;
   * getViewModel only returns what it stored.
   */
  public abstract void setViewModel(@Nullable SearchPictureFilterViewModel viewModel);

  @Nullable
  public SearchPictureFilterViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Abstract like setViewModel; the concrete binding decides which click targets receive the new
   * handler.
   */
  public abstract void setClickHandler(@Nullable SearchPictureFilterClickHandler clickHandler);

  @Nullable
  public SearchPictureFilterClickHandler getClickHandler() {
    return clickHandler;
  }

  /**
   * Uses the library's default binding component. root supplies layout parameters, and it also
   * becomes the parent when attachToRoot is true.
   */
  @NonNull
  public static SearchPictureListFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root stays unattached until the caller adds it.
   */
  @NonNull
  public static SearchPictureListFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the next one. The cast is needed because
   * inflateInternal returns the base binding type for any layout id.
   */
  @NonNull
  @Deprecated
  public static SearchPictureListFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SearchPictureListFilterLayoutBinding)inflateInternal(inflater, R.layout.search_picture_list_filter_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SearchPictureListFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SearchPictureListFilterLayoutBinding)inflateInternal(inflater, R.layout.search_picture_list_filter_layout, null, false, component);
  }

  /**
   * Binds an already inflated view instead of inflating a new one; the view must come from
   * search_picture_list_filter_layout for the cast to hold.
   */
  public static SearchPictureListFilterLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchPictureListFilterLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SearchPictureListFilterLayoutBinding)bind(component, view, R.layout.search_picture_list_filter_layout);
  }
}
