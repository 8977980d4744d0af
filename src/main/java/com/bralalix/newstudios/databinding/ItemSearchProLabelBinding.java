/*
 * Declares the typed binding for the item_search_pro_label layout: one public filterLabel
 * TextView, bindable data, and a SearchProItemLabelHolder. The abstract setters are implemented by
 * ItemSearchProLabelBindingImpl, and the getters return the values last stored there. The static
 * inflate and bind helpers create or find the binding. Overloads lacking a component pass
 * DataBindingUtil's default one, and all of them end in ViewDataBinding.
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
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData;
import com.bralalix.newstudios.search.filter.viewholder.SearchProItemLabelHolder;

public abstract class ItemSearchProLabelBinding extends ViewDataBinding {
  @NonNull
  public final TextView filterLabel;

  /**
   * Stored by setData in the subclass and used there for the label text and for the click call.
   */
  @Bindable
  protected SearchFilterItemData mData;

  /**
   * Consulted only when the label is clicked.
   */
  @Bindable
  protected SearchProItemLabelHolder mHolder;

  protected ItemSearchProLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView filterLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterLabel = filterLabel;
  }

  public abstract void setData(@Nullable SearchFilterItemData data);

  @Nullable
  public SearchFilterItemData getData() {
    return mData;
  }

  public abstract void setHolder(@Nullable SearchProItemLabelHolder holder);

  @Nullable
  public SearchProItemLabelHolder getHolder() {
    return mHolder;
  }

  @NonNull
  public static ItemSearchProLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, by way of the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSearchProLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchProLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout and builds its binding; with attachToRoot false, root only
    // provides layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_search_pro_label, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSearchProLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSearchProLabelBinding>inflateInternal(inflater, R.layout.item_search_pro_label, null, false, component);
  }

  public static ItemSearchProLabelBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchProLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view that came from this layout.
    return (ItemSearchProLabelBinding)bind(component, view, R.layout.item_search_pro_label);
  }
}
