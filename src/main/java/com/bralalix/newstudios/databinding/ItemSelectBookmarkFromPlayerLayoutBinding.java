/*
 * Holds typed handles to the views of the item_select_bookmark_from_player_layout layout, along
 * with three nullable bindable values: info, name and select. The setters are abstract, so a
 * concrete subclass decides how a changed value reaches the views. Each static inflate and bind
 * overload funnels into ViewDataBinding's inflateInternal or bind with this same layout resource.
 * They use DataBindingUtil's default component unless a component is passed in. Each getter
 * returns the value last handed to its setter, or null if that setter has not been called.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralalix.newstudios.R;

public abstract class ItemSelectBookmarkFromPlayerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addLabelContainer;

  @NonNull
  public final View dimenText;

  @NonNull
  public final TextView favoritesInfo;

  @NonNull
  public final TextView favoritesName;

  @NonNull
  public final ImageView favoritesSelect;

  @NonNull
  public final ImageView labelAddIcon;

  @NonNull
  public final TextView labelText;

  /**
   * These protected fields are written only by the subclass setters. The getters read them
   * directly, so they show the newest value even before the views have been rebound.
   */
  @Bindable
  protected String info;

  @Bindable
  protected String name;

  @Bindable
  protected Boolean select;

  /**
   * _localFieldCount is the number of observable fields the binding watches. The views arrive
   * already resolved, and each final handle is assigned once here.
   */
  protected ItemSelectBookmarkFromPlayerLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout addLabelContainer, View dimenText, TextView favoritesInfo,
      TextView favoritesName, ImageView favoritesSelect, ImageView labelAddIcon,
      TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addLabelContainer = addLabelContainer;
    this.dimenText = dimenText;
    this.favoritesInfo = favoritesInfo;
    this.favoritesName = favoritesName;
    this.favoritesSelect = favoritesSelect;
    this.labelAddIcon = labelAddIcon;
    this.labelText = labelText;
  }

  public abstract void setInfo(@Nullable String info);

  @Nullable
  public String getInfo() {
    return info;
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return name;
  }

  public abstract void setSelect(@Nullable Boolean select);

  @Nullable
  public Boolean getSelect() {
    return select;
  }

  @NonNull
  public static ItemSelectBookmarkFromPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot keep their usual LayoutInflater meaning. With a root but attachToRoot
   * false, the root only supplies layout parameters.
   */
  @NonNull
  public static ItemSelectBookmarkFromPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectBookmarkFromPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSelectBookmarkFromPlayerLayoutBinding>inflateInternal(inflater, R.layout.item_select_bookmark_from_player_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemSelectBookmarkFromPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSelectBookmarkFromPlayerLayoutBinding>inflateInternal(inflater, R.layout.item_select_bookmark_from_player_layout, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The cast assumes the view was inflated from this
   * layout.
   */
  public static ItemSelectBookmarkFromPlayerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectBookmarkFromPlayerLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemSelectBookmarkFromPlayerLayoutBinding)bind(component, view, R.layout.item_select_bookmark_from_player_layout);
  }
}
