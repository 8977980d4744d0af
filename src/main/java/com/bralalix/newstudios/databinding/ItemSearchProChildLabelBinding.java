/*
 * Declares the typed binding for the item_search_pro_child_label layout: a public filterLabel
 * TextView plus bindable data and holder variables. ItemSearchProChildLabelBindingImpl implements
 * the abstract setters, and the getters here return whatever those setters last stored. The static
 * inflate and bind helpers either create the layout or look up the binding of an existing view.
 * Overloads without a component use DataBindingUtil's default component.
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
import com.bralalix.newstudios.search.filter.viewholder.SearchProItemChildHolder;

public abstract class ItemSearchProChildLabelBinding extends ViewDataBinding {
  @NonNull
  public final TextView filterLabel;

  /**
   * Set through setData in the implementing subclass, which reads it to fill the label text and
   * passes it to the holder on click.
   */
  @Bindable
  protected SearchFilterItemData mData;

  /**
   * Read only when the label is clicked. Changing it causes no view update.
   */
  @Bindable
  protected SearchProItemChildHolder mHolder;

  protected ItemSearchProChildLabelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView filterLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterLabel = filterLabel;
  }

  public abstract void setData(@Nullable SearchFilterItemData data);

  @Nullable
  public SearchFilterItemData getData() {
    return mData;
  }

  public abstract void setHolder(@Nullable SearchProItemChildHolder holder);

  @Nullable
  public SearchProItemChildHolder getHolder() {
    return mHolder;
  }

  @NonNull
  public static ItemSearchProChildLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the component overload below does the work.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSearchProChildLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchProChildLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates this layout and creates its binding; root gives layout parameters and
    // receives the view only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_search_pro_child_label, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSearchProChildLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSearchProChildLabelBinding>inflateInternal(inflater, R.layout.item_search_pro_child_label, null, false, component);
  }

  public static ItemSearchProChildLabelBinding bind(@NonNull View view) {
    // Routes through the deprecated overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchProChildLabelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, which holds only for a view inflated from this layout.
    return (ItemSearchProChildLabelBinding)bind(component, view, R.layout.item_search_pro_child_label);
  }
}
