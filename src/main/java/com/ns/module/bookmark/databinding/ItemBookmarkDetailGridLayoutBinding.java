/*
 * Declares the data-binding form of the bookmark detail grid card: public references to its image,
 * text and layout views plus a bindable VideoCardBean variable that the layout's expressions read.
 * The class is abstract and setData is left to the implementation, which records the new value and
 * schedules a rebind. Every inflate and bind overload ends in the data binding library, which
 * inflates or maps item_bookmark_detail_grid_layout and returns the concrete binding, using the
 * default DataBindingComponent unless one is passed explicitly.
 */
package com.ns.module.bookmark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ns.module.bookmark.R;
import com.ns.module.common.bean.VideoCardBean;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;

public abstract class ItemBookmarkDetailGridLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionArrow;

  @NonNull
  public final RelativeLayout cardContainer;

  @NonNull
  public final ImageView cardContainerBg;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView cover1;

  @NonNull
  public final ConstraintLayout coverContainer;

  @NonNull
  public final ImageView coverError;

  @NonNull
  public final ImageView coverScreen;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView favNum;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout userContainer;

  @NonNull
  public final ConstraintLayout userLayout;

  @NonNull
  public final CompoundDrawablesTextView userName;

  @NonNull
  public final TextView viewNum;

  /**
   * Assigned by the implementation's setData; getData just returns the last value, which is null
   * until data is set, and triggers no binding.
   */
  @Bindable
  protected VideoCardBean mData;

  /**
   * Views arrive already resolved by the caller; _localFieldCount is the number of observed local
   * fields the base class must track, and the implementation passes 0.
   */
  protected ItemBookmarkDetailGridLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView actionArrow, RelativeLayout cardContainer,
      ImageView cardContainerBg, ImageView cover, ImageView cover1, ConstraintLayout coverContainer,
      ImageView coverError, ImageView coverScreen, TextView durationText, TextView favNum,
      TextView title, LinearLayout userContainer, ConstraintLayout userLayout,
      CompoundDrawablesTextView userName, TextView viewNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionArrow = actionArrow;
    this.cardContainer = cardContainer;
    this.cardContainerBg = cardContainerBg;
    this.cover = cover;
    this.cover1 = cover1;
    this.coverContainer = coverContainer;
    this.coverError = coverError;
    this.coverScreen = coverScreen;
    this.durationText = durationText;
    this.favNum = favNum;
    this.title = title;
    this.userContainer = userContainer;
    this.userLayout = userLayout;
    this.userName = userName;
    this.viewNum = viewNum;
  }

  /**
   * The implementation stores the value in mData, marks it dirty and requests a rebind, so views
   * update when bindings next execute rather than inside this call.
   */
  public abstract void setData(@Nullable VideoCardBean data);

  @Nullable
  public VideoCardBean getData() {
    return mData;
  }

  @NonNull
  public static ItemBookmarkDetailGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookmarkDetailGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout attributes cannot be turned into layout params, so the
    // parent overload suits views that will sit in a container.
    return ViewDataBinding.<ItemBookmarkDetailGridLayoutBinding>inflateInternal(inflater, R.layout.item_bookmark_detail_grid_layout, null, false, component);
  }

  @NonNull
  public static ItemBookmarkDetailGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookmarkDetailGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBookmarkDetailGridLayoutBinding>inflateInternal(inflater, R.layout.item_bookmark_detail_grid_layout, root, attachToRoot, component);
  }

  public static ItemBookmarkDetailGridLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookmarkDetailGridLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library resolves the binding from this layout id; the cast assumes view is the root of
    // item_bookmark_detail_grid_layout.
    return (ItemBookmarkDetailGridLayoutBinding) bind(component, view, R.layout.item_bookmark_detail_grid_layout);
  }
}
