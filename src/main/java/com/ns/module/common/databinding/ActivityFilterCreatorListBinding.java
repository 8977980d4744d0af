/*
 * Wraps the inflated activity_filter_creator_list layout in typed, non-null references to its root
 * FrameLayout and twenty child views. Both inflate overloads end in bind, which looks up every
 * view by id in a fixed order before calling the private constructor, so an instance exists only
 * when the whole layout is present. If any id is missing, bind throws a NullPointerException
 * naming the first id that failed. The class holds no state beyond these final references and has
 * no order of calls to keep after creation.
 */
package com.ns.module.common.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.R;

public final class ActivityFilterCreatorListBinding implements ViewBinding {
  /**
   * The layout's top-level view, cast to FrameLayout in bind; getRoot hands it out so the caller
   * can place the whole hierarchy on screen or in a parent.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is assigned once by the private constructor from a lookup in bind, so
   * every one is non-null and final for the life of the binding; its declared class must match the
   * view in the layout, or bind fails with a ClassCastException.
   */
  @NonNull
  public final FrameLayout activityFilterCreatorContainer;

  @NonNull
  public final TextView filterAdvancedBubble;

  @NonNull
  public final TextView filterAdvancedButton;

  @NonNull
  public final ImageView filterAdvancedButtonArrow;

  @NonNull
  public final LinearLayout filterAdvancedContainer;

  @NonNull
  public final TextView filterAdvancedOk;

  @NonNull
  public final LinearLayout filterAdvancedOption;

  @NonNull
  public final RecyclerView filterAdvancedRecyclerView;

  @NonNull
  public final TextView filterAdvancedReset;

  @NonNull
  public final TextView filterCategoryButton;

  @NonNull
  public final ImageView filterCategoryButtonArrow;

  @NonNull
  public final ConstraintLayout filterCategoryButtonLayout;

  @NonNull
  public final RecyclerView filterCategoryRecyclerView;

  @NonNull
  public final FrameLayout filterContainerBg;

  @NonNull
  public final TextView filterOrderButton;

  @NonNull
  public final ImageView filterOrderButtonArrow;

  @NonNull
  public final ConstraintLayout filterOrderButtonLayout;

  @NonNull
  public final RecyclerView filterOrderRecyclerView;

  @NonNull
  public final ConstraintLayout filterTopLayout;

  /**
   * Declared as plain View, so the lookup for it accepts a view of any class and only View methods
   * are available without a cast.
   */
  @NonNull
  public final View filterTopLayoutDivider;

  /**
   * Private so that the only way to get an instance is through bind, which has already checked
   * every reference; the constructor only stores them and does no lookup.
   */
  private ActivityFilterCreatorListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityFilterCreatorContainer, @NonNull TextView filterAdvancedBubble,
      @NonNull TextView filterAdvancedButton, @NonNull ImageView filterAdvancedButtonArrow,
      @NonNull LinearLayout filterAdvancedContainer, @NonNull TextView filterAdvancedOk,
      @NonNull LinearLayout filterAdvancedOption,
      @NonNull RecyclerView filterAdvancedRecyclerView, @NonNull TextView filterAdvancedReset,
      @NonNull TextView filterCategoryButton, @NonNull ImageView filterCategoryButtonArrow,
      @NonNull ConstraintLayout filterCategoryButtonLayout,
      @NonNull RecyclerView filterCategoryRecyclerView, @NonNull FrameLayout filterContainerBg,
      @NonNull TextView filterOrderButton, @NonNull ImageView filterOrderButtonArrow,
      @NonNull ConstraintLayout filterOrderButtonLayout,
      @NonNull RecyclerView filterOrderRecyclerView, @NonNull ConstraintLayout filterTopLayout,
      @NonNull View filterTopLayoutDivider) {
    this.rootView = rootView;
    this.activityFilterCreatorContainer = activityFilterCreatorContainer;
    this.filterAdvancedBubble = filterAdvancedBubble;
    this.filterAdvancedButton = filterAdvancedButton;
    this.filterAdvancedButtonArrow = filterAdvancedButtonArrow;
    this.filterAdvancedContainer = filterAdvancedContainer;
    this.filterAdvancedOk = filterAdvancedOk;
    this.filterAdvancedOption = filterAdvancedOption;
    this.filterAdvancedRecyclerView = filterAdvancedRecyclerView;
    this.filterAdvancedReset = filterAdvancedReset;
    this.filterCategoryButton = filterCategoryButton;
    this.filterCategoryButtonArrow = filterCategoryButtonArrow;
    this.filterCategoryButtonLayout = filterCategoryButtonLayout;
    this.filterCategoryRecyclerView = filterCategoryRecyclerView;
    this.filterContainerBg = filterContainerBg;
    this.filterOrderButton = filterOrderButton;
    this.filterOrderButtonArrow = filterOrderButtonArrow;
    this.filterOrderButtonLayout = filterOrderButtonLayout;
    this.filterOrderRecyclerView = filterOrderRecyclerView;
    this.filterTopLayout = filterTopLayout;
    this.filterTopLayoutDivider = filterTopLayoutDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout on every call; it is the view that inflate attached, or the one
    // passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityFilterCreatorListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the layout_* attributes on the root
    // element are not resolved against a container, and the view is returned detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterCreatorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout params;
    // attaching is done by hand below so that bind runs on the same root view either way.
    View root = inflater.inflate(R.layout.activity_filter_creator_list, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterCreatorListBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that could not be found.
    int id;
    // Each step sets id before its lookup, so on the first null the break skips the return and
    // leaves id naming that view. Lookups run in field order, so if filter_advanced_bubble and
    // filter_top_layout_divider were both absent, the message would name filter_advanced_bubble.
    missingId: {
      id = R.id.activity_filter_creator_container;
      // findChildViewById searches the children of rootView, not rootView itself. Its generic
      // result is cast to the declared type on assignment, so a view of another class under this
      // id throws ClassCastException here instead of reaching the null check.
      FrameLayout activityFilterCreatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityFilterCreatorContainer == null) {
        break missingId;
      }

      id = R.id.filter_advanced_bubble;
      TextView filterAdvancedBubble = ViewBindings.findChildViewById(rootView, id);
      if (filterAdvancedBubble == null) {
        break missingId;
      }

      id = R.id.filter_advanced_button;
      TextView filterAdvancedButton = ViewBindings.findChildViewById(rootView, id);
      if (filterAdvancedButton == null) {
        break missingId;
      }

      id = R.id.filter_advanced_button_arrow;
      ImageView filterAdvancedButtonArrow = ViewBindings.findChildViewById(rootView, id);
      if (filterAdvancedButtonArrow == null) {
        break missingId;
      }

      id = R.id.filter_advanced_container;
      LinearLayout filterAdvancedContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterAdvancedContainer == null) {
        break missingId;
      }

      id = R.id.filter_advanced_ok;
      TextView filterAdvancedOk = ViewBindings.findChildViewById(rootView, id);
      if (filterAdvancedOk == null) {
        break missingId;
      }

      id = R.id.filter_advanced_option;
      LinearLayout filterAdvancedOption = ViewBindings.findChildViewById(rootView, id);
      if (filterAdvancedOption == null) {
        break missingId;
      }

      id = R.id.filter_advanced_recyclerView;
      RecyclerView filterAdvancedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterAdvancedRecyclerView == null) {
        break missingId;
      }

      id = R.id.filter_advanced_reset;
      TextView filterAdvancedReset = ViewBindings.findChildViewById(rootView, id);
      if (filterAdvancedReset == null) {
        break missingId;
      }

      id = R.id.filter_category_button;
      TextView filterCategoryButton = ViewBindings.findChildViewById(rootView, id);
      if (filterCategoryButton == null) {
        break missingId;
      }

      id = R.id.filter_category_button_arrow;
      ImageView filterCategoryButtonArrow = ViewBindings.findChildViewById(rootView, id);
      if (filterCategoryButtonArrow == null) {
        break missingId;
      }

      id = R.id.filter_category_button_layout;
      ConstraintLayout filterCategoryButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterCategoryButtonLayout == null) {
        break missingId;
      }

      id = R.id.filter_category_recyclerView;
      RecyclerView filterCategoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterCategoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.filter_container_bg;
      FrameLayout filterContainerBg = ViewBindings.findChildViewById(rootView, id);
      if (filterContainerBg == null) {
        break missingId;
      }

      id = R.id.filter_order_button;
      TextView filterOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (filterOrderButton == null) {
        break missingId;
      }

      id = R.id.filter_order_button_arrow;
      ImageView filterOrderButtonArrow = ViewBindings.findChildViewById(rootView, id);
      if (filterOrderButtonArrow == null) {
        break missingId;
      }

      id = R.id.filter_order_button_layout;
      ConstraintLayout filterOrderButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterOrderButtonLayout == null) {
        break missingId;
      }

      id = R.id.filter_order_recyclerView;
      RecyclerView filterOrderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterOrderRecyclerView == null) {
        break missingId;
      }

      id = R.id.filter_top_layout;
      ConstraintLayout filterTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterTopLayout == null) {
        break missingId;
      }

      id = R.id.filter_top_layout_divider;
      View filterTopLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterTopLayoutDivider == null) {
        break missingId;
      }

      // Reached only after all twenty lookups returned views; the cast requires the layout's top
      // element to be a FrameLayout.
      return new ActivityFilterCreatorListBinding((FrameLayout) rootView,
          activityFilterCreatorContainer, filterAdvancedBubble, filterAdvancedButton,
          filterAdvancedButtonArrow, filterAdvancedContainer, filterAdvancedOk,
          filterAdvancedOption, filterAdvancedRecyclerView, filterAdvancedReset,
          filterCategoryButton, filterCategoryButtonArrow, filterCategoryButtonLayout,
          filterCategoryRecyclerView, filterContainerBg, filterOrderButton, filterOrderButtonArrow,
          filterOrderButtonLayout, filterOrderRecyclerView, filterTopLayout, filterTopLayoutDivider);
    }
    // getResourceName turns the numeric id into its full package:type/name text for the message;
    // it throws Resources.NotFoundException if the id is not in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of bind and inflate are not forced to handle it; the layout file and
    // this class must list the same ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
