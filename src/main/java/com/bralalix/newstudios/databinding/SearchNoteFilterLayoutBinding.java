/*
 * Holds typed references to the six views of the note search filter layout, plus two bindable
 * inputs: a filter view model and a click handler. Static factories inflate or bind that layout
 * through the data binding library using the layout resource search_note_filter_layout. Each
 * result is cast to this type, so the object returned is the concrete subclass the library
 * registers for the layout. The setters are abstract, so that subclass decides how a new value
 * reaches the views, and the getters return what it last stored.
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
import com.bralalix.newstudios.search.filter.handler.FilterClickHandler;
import com.bralalix.newstudios.search.note.SearchNoteFilterViewModel;

public abstract class SearchNoteFilterLayoutBinding extends ViewDataBinding {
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
   * Read by the concrete binding whenever it rebinds; null is allowed and leaves nothing bound
   * from the model.
   */
  @Bindable
  protected SearchNoteFilterViewModel viewModel;

  @Bindable
  protected FilterClickHandler clickHandler;

  /**
   * The local field count goes to the base class, which sizes its table of observed objects with
   * it. The view arguments arrive already located by the caller and are stored as given.
   */
  protected SearchNoteFilterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout filterSortContainer, RecyclerView filterSortRecycleView, TextView filterSortTitle,
      FrameLayout filterSortTitleView, ConstraintLayout filterTopLayout, View filterTopLayoutDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterSortContainer = filterSortContainer;
    this.filterSortRecycleView = filterSortRecycleView;
    this.filterSortTitle = filterSortTitle;
    this.filterSortTitleView = filterSortTitleView;
    this.filterTopLayout = filterTopLayout;
    this.filterTopLayoutDivider = filterTopLayoutDivider;
  }

  public abstract void setViewModel(@Nullable SearchNoteFilterViewModel viewModel);

  @Nullable
  public SearchNoteFilterViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setClickHandler(@Nullable FilterClickHandler clickHandler);

  @Nullable
  public FilterClickHandler getClickHandler() {
    return clickHandler;
  }

  /**
   * Uses the library's default binding component. root supplies layout parameters, and it also
   * becomes the parent when attachToRoot is true.
   */
  @NonNull
  public static SearchNoteFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the returned root is not attached anywhere until the caller adds
   * it.
   */
  @NonNull
  public static SearchNoteFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast is needed because inflateInternal returns the base binding type for any layout id.
   */
  @NonNull
  @Deprecated
  public static SearchNoteFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SearchNoteFilterLayoutBinding)inflateInternal(inflater, R.layout.search_note_filter_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SearchNoteFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SearchNoteFilterLayoutBinding)inflateInternal(inflater, R.layout.search_note_filter_layout, null, false, component);
  }

  /**
   * Binds an already inflated view instead of inflating a new one; the view must come from
   * search_note_filter_layout for the cast to hold.
   */
  public static SearchNoteFilterLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchNoteFilterLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (SearchNoteFilterLayoutBinding)bind(component, view, R.layout.search_note_filter_layout);
  }
}
