/*
 * Declares the data-binding type for item_select_bookmark_from_player_layout: four views held in
 * final fields, plus three bindable variables, info, select and name, for a subclass to write to
 * those views. The setters are abstract, so storing a value and refreshing the views is left to
 * the implementing class; the getters only read the stored fields. The static inflate and bind
 * methods hand the layout id to androidx data binding, which returns the binding registered for
 * that layout.
 */
package com.ns.module.bookmark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.bookmark.R;

public abstract class ItemSelectBookmarkFromPlayerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View dimenText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView selectIndicator;

  /**
   * Holds the last value given to setInfo. getInfo returns it without touching the views, and it
   * may be null.
   */
  @Bindable
  protected String mInfo;

  /**
   * Boxed Boolean, so a caller can pass null, and getSelect then returns null rather than false.
   */
  @Bindable
  protected Boolean mSelect;

  @Bindable
  protected String mName;

  protected ItemSelectBookmarkFromPlayerLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dimenText, TextView infoText, TextView nameText,
      ImageView selectIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dimenText = dimenText;
    this.infoText = infoText;
    this.nameText = nameText;
    this.selectIndicator = selectIndicator;
  }

  public abstract void setInfo(@Nullable String info);

  @Nullable
  public String getInfo() {
    return mInfo;
  }

  public abstract void setSelect(@Nullable Boolean select);

  @Nullable
  public Boolean getSelect() {
    return mSelect;
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  @NonNull
  public static ItemSelectBookmarkFromPlayerLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses whatever DataBindingUtil holds as its default component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSelectBookmarkFromPlayerLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectBookmarkFromPlayerLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout with the given root and attach flag and returns the
    // binding for the resulting view, typed as this class.
    return ViewDataBinding.<ItemSelectBookmarkFromPlayerLayoutBinding>inflateInternal(inflater, R.layout.item_select_bookmark_from_player_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemSelectBookmarkFromPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSelectBookmarkFromPlayerLayoutBinding>inflateInternal(inflater, R.layout.item_select_bookmark_from_player_layout, null, false, component);
  }

  public static ItemSelectBookmarkFromPlayerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectBookmarkFromPlayerLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind maps an existing view tree of this layout to its binding; the cast holds only if the
    // binding registered for this layout id is of this type.
    return (ItemSelectBookmarkFromPlayerLayoutBinding)bind(component, view, R.layout.item_select_bookmark_from_player_layout);
  }
}
