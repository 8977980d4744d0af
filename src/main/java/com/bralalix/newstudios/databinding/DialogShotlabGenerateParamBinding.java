/*
 * Binds the dialog_shotlab_generate_param layout, exposing its close and confirm controls, title,
 * header and footer dividers, a scrolling content area and two inner LinearLayouts, param_root and
 * section_container. inflate builds the tree, and bind resolves each child by id and either
 * returns a fully populated binding or throws naming the first missing id. Nothing is cached or
 * shared between instances, so every call to bind repeats the lookups on the view it is given.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogShotlabGenerateParamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final NestedScrollView contentScroll;

  /**
   * Typed as plain View, so the lookup accepts whatever view class the layout uses for
   * footer_divider. Callers get no subclass methods without a cast.
   */
  @NonNull
  public final View footerDivider;

  @NonNull
  public final View headerDivider;

  /**
   * A descendant LinearLayout found by id, distinct from rootView, since the child lookups in bind
   * never match the root.
   */
  @NonNull
  public final LinearLayout paramRoot;

  @NonNull
  public final LinearLayout sectionContainer;

  @NonNull
  public final TextView titleText;

  private DialogShotlabGenerateParamBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView confirmButton,
      @NonNull NestedScrollView contentScroll, @NonNull View footerDivider,
      @NonNull View headerDivider, @NonNull LinearLayout paramRoot,
      @NonNull LinearLayout sectionContainer, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.contentScroll = contentScroll;
    this.footerDivider = footerDivider;
    this.headerDivider = headerDivider;
    this.paramRoot = paramRoot;
    this.sectionContainer = sectionContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShotlabGenerateParamBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout_ attributes unused until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShotlabGenerateParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_shotlab_generate_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShotlabGenerateParamBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // Because of this order, a layout lacking both close_button and title_text reports
      // close_button: the break happens before title_text is tried.
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.param_root;
      LinearLayout paramRoot = ViewBindings.findChildViewById(rootView, id);
      if (paramRoot == null) {
        break missingId;
      }

      id = R.id.section_container;
      LinearLayout sectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionContainer == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All eight locals are non-null here, matching the constructor's NonNull contract.
      return new DialogShotlabGenerateParamBinding((LinearLayout) rootView, closeButton,
          confirmButton, contentScroll, footerDivider, headerDivider, paramRoot, sectionContainer,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
