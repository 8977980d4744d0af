/*
 * Exposes six typed view handles and three nullable bindable values for the
 * item_select_bookmark_layout layout. The setters for info, select and name are abstract, and a
 * subclass turns each call into a view update. The static factories all resolve to this one layout
 * resource through ViewDataBinding's inflateInternal or bind. Callers that pass no component get
 * DataBindingUtil's default component.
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

public abstract class ItemSelectBookmarkLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addLabelContainer;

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
   * The subclass setters assign these fields. A getter returns null until its matching setter has
   * been called.
   */
  @Bindable
  protected String info;

  @Bindable
  protected Boolean select;

  @Bindable
  protected String name;

  /**
   * The views are already found when this runs, so each final handle is set exactly once.
   */
  protected ItemSelectBookmarkLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout addLabelContainer, TextView favoritesInfo,
      TextView favoritesName, ImageView favoritesSelect, ImageView labelAddIcon,
      TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addLabelContainer = addLabelContainer;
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

  public abstract void setSelect(@Nullable Boolean select);

  @Nullable
  public Boolean getSelect() {
    return select;
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return name;
  }

  /**
   * Inflates without a parent and without attaching, by way of the overload that takes a
   * component.
   */
  @NonNull
  public static ItemSelectBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot carry their usual LayoutInflater meaning. The root only supplies layout
   * parameters when attachToRoot is false.
   */
  @NonNull
  public static ItemSelectBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSelectBookmarkLayoutBinding>inflateInternal(inflater, R.layout.item_select_bookmark_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemSelectBookmarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSelectBookmarkLayoutBinding>inflateInternal(inflater, R.layout.item_select_bookmark_layout, null, false, component);
  }

  /**
   * The cast into this type assumes the view came from item_select_bookmark_layout.
   */
  public static ItemSelectBookmarkLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectBookmarkLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemSelectBookmarkLayoutBinding)bind(component, view, R.layout.item_select_bookmark_layout);
  }
}
