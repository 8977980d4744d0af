/*
 * Declares the four views and two bindable values, a VIP flag and a title, for the
 * search_pro_item_child_layout layout, plus the factories that produce the binding. Every inflate
 * overload reaches inflateInternal with that layout resource. DataBindingUtil's default component
 * is used when none is given, and bind wraps a view that has already been inflated. The setters
 * are abstract and left to a subclass, while the getters return whatever value was last stored in
 * the fields.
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

public abstract class SearchProItemChildLayoutBinding extends ViewDataBinding {
  /**
   * These view handles are final and set once in the constructor, so a binding always points at
   * the same views.
   */
  @NonNull
  public final GridLayout childGridLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout childLayout;

  @NonNull
  public final TextView childTitle;

  @NonNull
  public final ImageView childVip;

  /**
   * Boxed, so besides true and false it can hold null; how null is shown is left to the subclass
   * setter and its bindings.
   */
  @Bindable
  protected Boolean mNeedVip;

  @Bindable
  protected String mTitle;

  protected SearchProItemChildLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GridLayout childGridLayout,
      ConstraintLayout childLayout, TextView childTitle, ImageView childVip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childGridLayout = childGridLayout;
    this.childLayout = childLayout;
    this.childTitle = childTitle;
    this.childVip = childVip;
  }

  public abstract void setNeedVip(@Nullable Boolean needVip);

  @Nullable
  public Boolean getNeedVip() {
    return mNeedVip;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static SearchProItemChildLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with no parent, so the new view is neither attached nor
    // given a parent's layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchProItemChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchProItemChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; false only uses root to build layout params.
    return ViewDataBinding.<SearchProItemChildLayoutBinding>inflateInternal(inflater, R.layout.search_pro_item_child_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SearchProItemChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchProItemChildLayoutBinding>inflateInternal(inflater, R.layout.search_pro_item_child_layout, null, false, component);
  }

  public static SearchProItemChildLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchProItemChildLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from search_pro_item_child_layout, since bind picks
    // the binding class from that layout id.
    return (SearchProItemChildLayoutBinding) ViewDataBinding.bind(component, view, R.layout.search_pro_item_child_layout);
  }
}
