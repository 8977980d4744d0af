/*
 * Declares the data-binding class for form_category_select_dialog_layout. It holds ten view
 * references and one bindable FormDialogHandler variable. The static inflate and bind methods do
 * not construct it directly: they call into ViewDataBinding with the layout id, and the library
 * resolves the generated subclass that implements setHandler. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(), so only the deprecated overloads let a caller pass one
 * explicitly. The view fields are fixed at construction; the handler can change afterwards.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.form.handler.FormDialogHandler;

/**
 * Abstract because setHandler is implemented by the generated binding for this layout.
 */
public abstract class FormCategorySelectDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView childRecyclerView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final View bottomHeightContainer;

  /**
   * Typed as plain View, so bind does not depend on the concrete class behind line_selected.
   */
  @NonNull
  public final View lineSelected;

  @NonNull
  public final RecyclerView parentRecyclerView;

  @NonNull
  public final TextView roleOk;

  /**
   * Flexbox container from the com.google.android.flexbox library, found under selected_flex_box.
   */
  @NonNull
  public final FlexboxLayout selectedFlexBox;

  @NonNull
  public final LinearLayout selectedLayout;

  @NonNull
  public final TextView selectedText;

  @NonNull
  public final TextView titleText;

  /**
   * Set through setHandler and read by getHandler; may be null, in which case the generated click
   * callbacks do nothing.
   */
  @Bindable
  protected FormDialogHandler mHandler;

  /**
   * The parameters are the views resolved by the subclass, in this fixed order; _localFieldCount
   * is the number of observable fields the subclass tracks.
   */
  protected FormCategorySelectDialogLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView childRecyclerView, ImageView closeButton,
      View bottomHeightContainer, View lineSelected, RecyclerView parentRecyclerView,
      TextView roleOk, FlexboxLayout selectedFlexBox, LinearLayout selectedLayout,
      TextView selectedText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childRecyclerView = childRecyclerView;
    this.closeButton = closeButton;
    this.bottomHeightContainer = bottomHeightContainer;
    this.lineSelected = lineSelected;
    this.parentRecyclerView = parentRecyclerView;
    this.roleOk = roleOk;
    this.selectedFlexBox = selectedFlexBox;
    this.selectedLayout = selectedLayout;
    this.selectedText = selectedText;
    this.titleText = titleText;
  }

  /**
   * Each implementation must store the handler in mHandler and schedule a rebind.
   */
  public abstract void setHandler(@Nullable FormDialogHandler handler);

  @Nullable
  public FormDialogHandler getHandler() {
    // Returns null until a handler is set, or after setHandler(null).
    return mHandler;
  }

  @NonNull
  public static FormCategorySelectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component so callers need not supply one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FormCategorySelectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach; inflateInternal picks the concrete binding for this
    // layout id.
    return ViewDataBinding.<FormCategorySelectDialogLayoutBinding>inflateInternal(inflater, R.layout.form_category_select_dialog_layout, null, false, component);
  }

  @NonNull
  public static FormCategorySelectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the component overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FormCategorySelectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, root must be a non-null ViewGroup.
    return ViewDataBinding.<FormCategorySelectDialogLayoutBinding>inflateInternal(inflater, R.layout.form_category_select_dialog_layout, root, attachToRoot, component);
  }

  public static FormCategorySelectDialogLayoutBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FormCategorySelectDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view should be the root of this layout.
    return (FormCategorySelectDialogLayoutBinding)bind(component, view, R.layout.form_category_select_dialog_layout);
  }
}
