/*
 * Declares the typed label view and two bindable variables, an item and a label holder, for the
 * search_picture_pro_label layout, along with the factories that create the binding. Every inflate
 * overload ends in inflateInternal with that layout resource. When the caller gives no component,
 * DataBindingUtil's default component is used, and bind wraps a view that is already inflated in
 * the same way. The setters are abstract, so a subclass decides how new values reach the label,
 * while the getters only return the stored fields.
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
import com.bralalix.newstudios.search.picture.filter.SearchPictureProItemLabelHolder;

public abstract class SearchPictureProLabelBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemFilterLabel;

  /**
   * Stays null until a subclass setter assigns it; getItemData returns whatever is held here.
   */
  @Bindable
  protected SearchPictureFilterItemData mItemData;

  @Bindable
  protected SearchPictureProItemLabelHolder mLabelHolder;

  protected SearchPictureProLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemFilterLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemFilterLabel = itemFilterLabel;
  }

  public abstract void setItemData(@Nullable SearchPictureFilterItemData itemData);

  @Nullable
  public SearchPictureFilterItemData getItemData() {
    return mItemData;
  }

  public abstract void setLabelHolder(@Nullable SearchPictureProItemLabelHolder labelHolder);

  @Nullable
  public SearchPictureProItemLabelHolder getLabelHolder() {
    return mLabelHolder;
  }

  @NonNull
  public static SearchPictureProLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchPictureProLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchPictureProLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root still supplies layout params for the new view but does not
    // receive it as a child.
    return ViewDataBinding.<SearchPictureProLabelBinding>inflateInternal(inflater, R.layout.search_picture_pro_label, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SearchPictureProLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent: root is null and attachToRoot is false, so the caller must attach the
    // returned root view itself.
    return ViewDataBinding.<SearchPictureProLabelBinding>inflateInternal(inflater, R.layout.search_picture_pro_label, null, false, component);
  }

  public static SearchPictureProLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchPictureProLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from search_picture_pro_label, since
    // ViewDataBinding.bind picks the binding class from that layout id.
    return (SearchPictureProLabelBinding) ViewDataBinding.bind(component, view, R.layout.search_picture_pro_label);
  }
}
