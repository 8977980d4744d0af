/*
 * Declares the typed binding for the item_search_picture_pro_child_label layout: a public label
 * TextView and two bindable variables, filter data and a child holder. The setters for those
 * variables are abstract and are implemented in ItemSearchPictureProChildLabelBindingImpl. The
 * static inflate and bind helpers create a binding or attach one to an existing view. Overloads
 * without a component argument pass DataBindingUtil's default component, and every helper
 * delegates to the ViewDataBinding base class.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.search.picture.filter.SearchPictureFilterItemData;
import com.bralalix.newstudios.search.picture.filter.SearchPictureProItemChildHolder;

public abstract class ItemSearchPictureProChildLabelBinding extends ViewDataBinding {
  @NonNull
  public final TextView filterLabel;

  /**
   * Written by setFilterData in the implementing subclass, and read there both when the label is
   * rebound and when it is clicked.
   */
  @Bindable
  protected SearchPictureFilterItemData mFilterData;

  /**
   * Receives label clicks. The binding reads it only at click time and never while rebinding the
   * view.
   */
  @Bindable
  protected SearchPictureProItemChildHolder mHolder;

  protected ItemSearchPictureProChildLabelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView filterLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterLabel = filterLabel;
  }

  public abstract void setFilterData(@Nullable SearchPictureFilterItemData filterData);

  @Nullable
  public SearchPictureFilterItemData getFilterData() {
    return mFilterData;
  }

  public abstract void setHolder(@Nullable SearchPictureProItemChildHolder holder);

  @Nullable
  public SearchPictureProItemChildHolder getHolder() {
    return mHolder;
  }

  @NonNull
  public static ItemSearchPictureProChildLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSearchPictureProChildLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchPictureProChildLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout and builds the matching binding; root supplies only layout
    // parameters unless attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_search_picture_pro_child_label, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSearchPictureProChildLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSearchPictureProChildLabelBinding>inflateInternal(inflater, R.layout.item_search_picture_pro_child_label, null, false, component);
  }

  public static ItemSearchPictureProChildLabelBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads above.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchPictureProChildLabelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from this same layout, because the lookup is keyed
    // by that layout id.
    return (ItemSearchPictureProChildLabelBinding)bind(component, view, R.layout.item_search_picture_pro_child_label);
  }
}
