/*
 * Declares the view references and the handler variable for the tag-picking dialog layout under
 * the androidx data binding runtime, leaving setHandler to a concrete subclass. Every inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or bind with form_tag_dialog_layout. When
 * no component is given, DataBindingUtil's default component is used, and the runtime supplies the
 * concrete instance. Views are fixed at construction and never reassigned; only mHandler changes
 * afterwards.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.form.handler.FormDialogHandler;

public abstract class FormTagDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView associativeWordRecyclerView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final View dialogBottomHeightContainer;

  @NonNull
  public final FlexboxLayout recommendFlexBox;

  @NonNull
  public final LinearLayout recommendLayout;

  @NonNull
  public final TextView recommendText;

  @NonNull
  public final TextView roleOkText;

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
   * Views arrive by position, not by name. The parameters associativeWordRecycleView, close and
   * roleOk are stored in associativeWordRecyclerView, closeButton and roleOkText, so a subclass
   * must pass the views in exactly this order. _localFieldCount is the number of observed fields,
   * which is zero in the shown subclass.
   */
  protected FormTagDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView associativeWordRecycleView, ImageView close,
      View dialogBottomHeightContainer, FlexboxLayout recommendFlexBox,
      LinearLayout recommendLayout, TextView recommendText, TextView roleOk,
      FlexboxLayout selectedFlexBox, LinearLayout selectedLayout, TextView selectedText,
      ConstraintLayout tagContainerLayout, ScrollView tagContainerView, FrameLayout tagEditLayout,
      EditText tagEditText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.associativeWordRecyclerView = associativeWordRecycleView;
    this.closeButton = close;
    this.dialogBottomHeightContainer = dialogBottomHeightContainer;
    this.recommendFlexBox = recommendFlexBox;
    this.recommendLayout = recommendLayout;
    this.recommendText = recommendText;
    this.roleOkText = roleOk;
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
   * Implementations store the handler and schedule a rebind. Null is allowed, and in the shown
   * subclass it makes clicks do nothing.
   */
  public abstract void setHandler(@Nullable FormDialogHandler handler);

  @Nullable
  public FormDialogHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static FormTagDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout parameters and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FormTagDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed Object and passed through to inflateInternal unchanged.
   */
  @Deprecated
  @NonNull
  public static FormTagDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FormTagDialogLayoutBinding>inflateInternal(inflater, R.layout.form_tag_dialog_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FormTagDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FormTagDialogLayoutBinding>inflateInternal(inflater, R.layout.form_tag_dialog_layout, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The view must come from form_tag_dialog_layout, since
   * that layout id is what the runtime matches against.
   */
  public static FormTagDialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FormTagDialogLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the runtime returns this binding type for this layout id.
    return (FormTagDialogLayoutBinding)bind(component, view, R.layout.form_tag_dialog_layout);
  }
}
