/*
 * Declares the views and bindable variables of the pro-search child item layout, along with the
 * factory methods that create a binding for it. Instances come from inflate or bind, which resolve
 * through ViewDataBinding to the concrete subclass for search_picture_pro_item_child_layout. That
 * subclass implements the two setters and writes mTitle and mNeedVip, which the getters here only
 * return.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralalix.newstudios.R;

public abstract class SearchPictureProItemChildLayoutBinding extends ViewDataBinding {
  @NonNull
  public final GridLayout childGridLayout;

  @NonNull
  public final ConstraintLayout childLayout;

  @NonNull
  public final TextView childTitle;

  @NonNull
  public final ImageView childVip;

  /**
   * Written only by the subclass setter; the getter returns whatever was last set, including null.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected Boolean mNeedVip;

  protected SearchPictureProItemChildLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GridLayout childGridLayout, ConstraintLayout childLayout,
      TextView childTitle, ImageView childVip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childGridLayout = childGridLayout;
    this.childLayout = childLayout;
    this.childTitle = childTitle;
    this.childVip = childVip;
  }

  /**
   * Implementations store the value and schedule a rebind rather than updating childTitle at once.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setNeedVip(@Nullable Boolean needVip);

  @Nullable
  public Boolean getNeedVip() {
    return mNeedVip;
  }

  /**
   * Both public inflate overloads fall through to the deprecated ones with the default component,
   * and all of them end in inflateInternal with this layout id.
   */
  @NonNull
  public static SearchPictureProItemChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchPictureProItemChildLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchPictureProItemChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchPictureProItemChildLayoutBinding>inflateInternal(inflater, R.layout.search_picture_pro_item_child_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SearchPictureProItemChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchPictureProItemChildLayoutBinding>inflateInternal(inflater, R.layout.search_picture_pro_item_child_layout, null, false, component);
  }

  /**
   * Expects a view whose layout is this one, since the result of the base bind is cast to this
   * type.
   */
  public static SearchPictureProItemChildLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchPictureProItemChildLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SearchPictureProItemChildLayoutBinding)bind(component, view, R.layout.search_picture_pro_item_child_layout);
  }
}
