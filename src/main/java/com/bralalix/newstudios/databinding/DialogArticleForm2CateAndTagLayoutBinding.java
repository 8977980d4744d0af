/*
 * Binds a dialog layout whose root is a FrameLayout to typed, final references for its thirteen
 * child views, so callers use fields instead of repeated id lookups. Either inflate overload turns
 * the layout resource into a view tree and passes it to bind. bind looks up each child in a fixed
 * order and builds the instance through the private constructor only when all are found. The first
 * absent id stops binding with a NullPointerException that names it, and a root that is not a
 * FrameLayout fails at the cast.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.bralalix.newstudios.R;

public final class DialogArticleForm2CateAndTagLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cate;

  @NonNull
  public final ImageView cateArrow;

  @NonNull
  public final TextView cateContainer;

  @NonNull
  public final ConstraintLayout cateLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View dialogBottomHeightContainer;

  @NonNull
  public final LinearLayout hotLayout;

  @NonNull
  public final FlexboxLayout hotTagContainer;

  @NonNull
  public final TextView ok;

  @NonNull
  public final FlexboxLayout selectedTagContainer;

  @NonNull
  public final TextView selectedTagContainerTitle;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private DialogArticleForm2CateAndTagLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cate, @NonNull ImageView cateArrow, @NonNull TextView cateContainer,
      @NonNull ConstraintLayout cateLayout, @NonNull ImageView close,
      @NonNull View dialogBottomHeightContainer, @NonNull LinearLayout hotLayout,
      @NonNull FlexboxLayout hotTagContainer, @NonNull TextView ok,
      @NonNull FlexboxLayout selectedTagContainer, @NonNull TextView selectedTagContainerTitle,
      @NonNull LinearLayout tagLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cate = cate;
    this.cateArrow = cateArrow;
    this.cateContainer = cateContainer;
    this.cateLayout = cateLayout;
    this.close = close;
    this.dialogBottomHeightContainer = dialogBottomHeightContainer;
    this.hotLayout = hotLayout;
    this.hotTagContainer = hotTagContainer;
    this.ok = ok;
    this.selectedTagContainer = selectedTagContainer;
    this.selectedTagContainerTitle = selectedTagContainerTitle;
    this.tagLayout = tagLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArticleForm2CateAndTagLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleForm2CateAndTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false: the parent only supplies layout params for the root, and the
    // view is added separately, so bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_article_form2_cate_and_tag_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, so callers asking
      // to attach must pass a parent.
      parent.addView(root);
    }
    // Binding runs after the view has been added, so a failed lookup leaves the root already
    // attached to the parent.
    return bind(root);
  }

  @NonNull
  public static DialogArticleForm2CateAndTagLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup leaves the labeled block with break, skipping the return inside it. Code
    // after the block therefore runs only on failure, and only when all thirteen lookups succeed
    // is the binding returned.
    missingId: {
      id = R.id.cate;
      TextView cate = ViewBindings.findChildViewById(rootView, id);
      if (cate == null) {
        break missingId;
      }

      id = R.id.cate_arrow;
      ImageView cateArrow = ViewBindings.findChildViewById(rootView, id);
      // For example, if cate is found but cate_arrow is not, id still holds R.id.cate_arrow when
      // the block exits, so that is the name reported.
      if (cateArrow == null) {
        break missingId;
      }

      id = R.id.cate_container;
      TextView cateContainer = ViewBindings.findChildViewById(rootView, id);
      if (cateContainer == null) {
        break missingId;
      }

      id = R.id.cate_layout;
      ConstraintLayout cateLayout = ViewBindings.findChildViewById(rootView, id);
      if (cateLayout == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_height_container;
      View dialogBottomHeightContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomHeightContainer == null) {
        break missingId;
      }

      id = R.id.hot_layout;
      LinearLayout hotLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotLayout == null) {
        break missingId;
      }

      id = R.id.hot_tag_container;
      FlexboxLayout hotTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (hotTagContainer == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.selected_tag_container;
      FlexboxLayout selectedTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedTagContainer == null) {
        break missingId;
      }

      id = R.id.selected_tag_container_title;
      TextView selectedTagContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectedTagContainerTitle == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new DialogArticleForm2CateAndTagLayoutBinding((FrameLayout) rootView, cate, cateArrow,
          cateContainer, cateLayout, close, dialogBottomHeightContainer, hotLayout, hotTagContainer,
          ok, selectedTagContainer, selectedTagContainerTitle, tagLayout, titleText);
    }
    // getResourceName turns the numeric id into its package:type/entry form, which makes the
    // failure message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
