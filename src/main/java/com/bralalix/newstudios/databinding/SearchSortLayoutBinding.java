/*
 * Declares the single select image and two bindable values, a filter item and a sort item holder,
 * for the search_sort_layout layout, together with the factories that create the binding. The
 * inflate overloads pass through to inflateInternal with that layout resource, and
 * DataBindingUtil's default component is substituted when none is given. bind wraps a view that
 * already exists. The setters are abstract, so a subclass decides how new values reach the image,
 * while the getters return the stored fields.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData;
import com.bralalix.newstudios.search.filter.viewholder.SearchSortItemHolder;

public abstract class SearchSortLayoutBinding extends ViewDataBinding {
  /**
   * Stays null unless a subclass setter assigns it; getFilterItemData returns it unchanged.
   */
  @Bindable
  protected SearchFilterItemData mFilterItemData;

  @Bindable
  protected SearchSortItemHolder mSortItemHolder;

  @NonNull
  public final ImageView selectImage;

  /**
   * The wifiNetSelectImage argument becomes selectImage, the only view this binding exposes.
   */
  protected SearchSortLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView wifiNetSelectImage) {
    super(_bindingComponent, _root, _localFieldCount);
    selectImage = wifiNetSelectImage;
  }

  public abstract void setFilterItemData(@Nullable SearchFilterItemData filterItemData);

  @Nullable
  public SearchFilterItemData getFilterItemData() {
    return mFilterItemData;
  }

  public abstract void setSortItemHolder(@Nullable SearchSortItemHolder sortItemHolder);

  @Nullable
  public SearchSortItemHolder getSortItemHolder() {
    return mSortItemHolder;
  }

  @NonNull
  public static SearchSortLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent: the view is not attached and gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchSortLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchSortLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; false only borrows root's layout params.
    return ViewDataBinding.<SearchSortLayoutBinding>inflateInternal(inflater, R.layout.search_sort_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SearchSortLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchSortLayoutBinding>inflateInternal(inflater, R.layout.search_sort_layout, null, false, component);
  }

  public static SearchSortLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchSortLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from search_sort_layout, since bind picks the
    // binding class from that layout id.
    return (SearchSortLayoutBinding) ViewDataBinding.bind(component, view, R.layout.search_sort_layout);
  }
}
