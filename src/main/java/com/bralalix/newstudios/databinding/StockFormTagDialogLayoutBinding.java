/*
 * Exposes the views of the stock form tag dialog layout as final fields, with one bindable
 * FormDialogHandler variable, through an abstract data-binding class. The static inflate and bind
 * methods hand R.layout.stock_form_tag_dialog_layout to ViewDataBinding and return the concrete
 * subclass it produces, which implements setHandler. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), and the overloads that take one are marked deprecated.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.form.handler.FormDialogHandler;

public abstract class StockFormTagDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView close;

  @NonNull
  public final View dialogBottomHeightContainer;

  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView getRecommend;

  @NonNull
  public final FlexboxLayout historyFlexBox;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final FlexboxLayout recommendFlexBox;

  @NonNull
  public final LinearLayout recommendLayout;

  @NonNull
  public final TextView recommendPlaceholder;

  @NonNull
  public final TextView recommendText;

  @NonNull
  public final TextView refreshRecommend;

  @NonNull
  public final TextView roleOk;

  @NonNull
  public final FlexboxLayout selectedFlexBox;

  @NonNull
  public final LinearLayout selectedLayout;

  @NonNull
  public final TextView selectedText;

  @NonNull
  public final ConstraintLayout tagContainerLayout;

  @NonNull
  public final ScrollView tagContainerView;

  @NonNull
  public final FrameLayout tagEditLayout;

  @NonNull
  public final EditText tagEditText;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected FormDialogHandler mHandler;

  /**
   * Called only by subclasses. _localFieldCount goes to ViewDataBinding for tracking observed
   * local fields. The view arguments are copied into the public fields without checks.
   */
  protected StockFormTagDialogLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView close, View dialogBottomHeightContainer, TextView divider,
      TextView getRecommend, FlexboxLayout historyFlexBox, LinearLayout historyLayout,
      FlexboxLayout recommendFlexBox, LinearLayout recommendLayout, TextView recommendPlaceholder,
      TextView recommendText, TextView refreshRecommend, TextView roleOk,
      FlexboxLayout selectedFlexBox, LinearLayout selectedLayout, TextView selectedText,
      ConstraintLayout tagContainerLayout, ScrollView tagContainerView, FrameLayout tagEditLayout,
      EditText tagEditText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.dialogBottomHeightContainer = dialogBottomHeightContainer;
    this.divider = divider;
    this.getRecommend = getRecommend;
    this.historyFlexBox = historyFlexBox;
    this.historyLayout = historyLayout;
    this.recommendFlexBox = recommendFlexBox;
    this.recommendLayout = recommendLayout;
    this.recommendPlaceholder = recommendPlaceholder;
    this.recommendText = recommendText;
    this.refreshRecommend = refreshRecommend;
    this.roleOk = roleOk;
    this.selectedFlexBox = selectedFlexBox;
    this.selectedLayout = selectedLayout;
    this.selectedText = selectedText;
    this.tagContainerLayout = tagContainerLayout;
    this.tagContainerView = tagContainerView;
    this.tagEditLayout = tagEditLayout;
    this.tagEditText = tagEditText;
    this.titleText = titleText;
  }

  /**
   * Left to the concrete subclass. getHandler reads mHandler, so a new handler shows up there only
   * if the subclass writes that field.
   */
  public abstract void setHandler(@Nullable FormDialogHandler handler);

  @Nullable
  public FormDialogHandler getHandler() {
    return mHandler;
  }

  /**
   * Same as the component overload below, using the default binding component.
   */
  @NonNull
  public static StockFormTagDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the caller's root and attach flag through, using the default component.
   */
  @NonNull
  public static StockFormTagDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StockFormTagDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Whether the result ends up attached to root depends only on attachToRoot; root alone does
    // not attach it.
    return ViewDataBinding.<StockFormTagDialogLayoutBinding>inflateInternal(inflater, R.layout.stock_form_tag_dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static StockFormTagDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, but with the caller's component.
    return ViewDataBinding.<StockFormTagDialogLayoutBinding>inflateInternal(inflater, R.layout.stock_form_tag_dialog_layout, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout, using the default component.
   */
  public static StockFormTagDialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StockFormTagDialogLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type; the layout id tells
    // it which binding to create for the view.
    return (StockFormTagDialogLayoutBinding)bind(component, view, R.layout.stock_form_tag_dialog_layout);
  }
}
