/*
 * Holds typed references to the views of the activity_filter_creator_list layout so callers can
 * reach them without repeated lookups. Either inflate overload builds the view tree from that
 * layout and passes its root to bind. bind finds twenty-one views by id in a fixed order and hands
 * them, with the root cast to FrameLayout, to the private constructor. If any lookup returns null,
 * bind stops at that id and throws a NullPointerException naming it, so an instance exists only
 * when every view was found. Every field is final and assigned once, in the constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

/**
 * Implementing ViewBinding lets generic code ask any binding for its root through getRoot. The
 * constructor is private, so the static inflate and bind methods are the only way to obtain an
 * instance.
 */
public final class ActivityFilterCreatorListBinding implements ViewBinding {
  /**
   * The layout's top view, private and exposed through getRoot. bind casts the given view to
   * FrameLayout, so a root of another type fails there with a ClassCastException rather than at
   * some later use.
   */
  @NonNull
  private final FrameLayout root;

  /**
   * Its id is the first one bind checks, so if the layout lacks it the exception names this id,
   * even when later ids are missing as well.
   */
  @NonNull
  public final FrameLayout activityFilterCreatorContainer;

  /**
   * The filterAdvanced fields are looked up one after another in bind, in the same alphabetical
   * order of their ids that the field declarations follow.
   */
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

  /**
   * Bound as a FrameLayout despite the RecyclerView in its name, so only FrameLayout methods are
   * available on it without a cast.
   */
  @NonNull
  public final FrameLayout filterCategoryRecyclerViewEnterprise;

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
   * The one field here held as a plain View, so bind accepts whatever view class carries this id.
   */
  @NonNull
  public final View filterTopLayoutDivider;

  /**
   * Only stores views that bind has already checked; it performs no lookup or null check of its
   * own, so the non-null guarantee depends entirely on bind.
   */
  private ActivityFilterCreatorListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityFilterCreatorContainer, @NonNull TextView filterAdvancedBubble,
      @NonNull TextView filterAdvancedButton, @NonNull ImageView filterAdvancedButtonArrow,
      @NonNull LinearLayout filterAdvancedContainer, @NonNull TextView filterAdvancedOk,
      @NonNull LinearLayout filterAdvancedOption, @NonNull RecyclerView filterAdvancedRecyclerView,
      @NonNull TextView filterAdvancedReset, @NonNull TextView filterCategoryButton,
      @NonNull ImageView filterCategoryButtonArrow,
      @NonNull ConstraintLayout filterCategoryButtonLayout,
      @NonNull RecyclerView filterCategoryRecyclerView,
      @NonNull FrameLayout filterCategoryRecyclerViewEnterprise,
      @NonNull FrameLayout filterContainerBg, @NonNull TextView filterOrderButton,
      @NonNull ImageView filterOrderButtonArrow,
      @NonNull ConstraintLayout filterOrderButtonLayout,
      @NonNull RecyclerView filterOrderRecyclerView, @NonNull ConstraintLayout filterTopLayout,
      @NonNull View filterTopLayoutDivider) {
    this.root = rootView;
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
    this.filterCategoryRecyclerViewEnterprise = filterCategoryRecyclerViewEnterprise;
    this.filterContainerBg = filterContainerBg;
    this.filterOrderButton = filterOrderButton;
    this.filterOrderButtonArrow = filterOrderButtonArrow;
    this.filterOrderButtonLayout = filterOrderButtonLayout;
    this.filterOrderRecyclerView = filterOrderRecyclerView;
    this.filterTopLayout = filterTopLayout;
    this.filterTopLayoutDivider = filterTopLayoutDivider;
  }

  /**
   * Returns the root as FrameLayout, narrowing the ViewBinding return type so callers need no
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   * Use the three-argument form when the view goes into a known parent.
   */
  @NonNull
  public static ActivityFilterCreatorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterCreatorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the parent only supplies layout params for the root and the
    // inflater never attaches it.
    View root = inflater.inflate(R.layout.activity_filter_creator_list, parent, false);
    // Attachment is done by hand instead, which needs a non-null parent whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not only one made by inflate. Each step writes its id into
   * id before the search, so when a lookup returns null the break leaves id holding exactly that
   * missing id.
   */
  @NonNull
  public static ActivityFilterCreatorListBinding bind(@NonNull View rootView) {
    int id;
    // Every failed check breaks out of this block to the throw below; only a run in which all
    // twenty-one lookups succeed reaches the return inside it.
    missingId: {
      // Ids are checked in alphabetical order. For example, with both filter_advanced_ok and
      // filter_order_button missing, the exception names filter_advanced_ok because it is reached
      // first.
      id = R.id.activity_filter_creator_container;
      // findChildViewById searches below rootView and returns null when no view has the id; the
      // result is assigned straight to the declared type.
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

      id = R.id.filter_category_recyclerView_enterprise;
      FrameLayout filterCategoryRecyclerViewEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (filterCategoryRecyclerViewEnterprise == null) {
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
      // The divider is the last lookup, so its absence is reported only when every earlier id was
      // found.
      View filterTopLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterTopLayoutDivider == null) {
        break missingId;
      }

      // The root cast runs only after all children were found; a root that is not a FrameLayout
      // throws ClassCastException here.
      return new ActivityFilterCreatorListBinding((FrameLayout) rootView,
          activityFilterCreatorContainer, filterAdvancedBubble, filterAdvancedButton,
          filterAdvancedButtonArrow, filterAdvancedContainer, filterAdvancedOk,
          filterAdvancedOption, filterAdvancedRecyclerView, filterAdvancedReset, filterCategoryButton,
          filterCategoryButtonArrow, filterCategoryButtonLayout, filterCategoryRecyclerView,
          filterCategoryRecyclerViewEnterprise, filterContainerBg, filterOrderButton,
          filterOrderButtonArrow, filterOrderButtonLayout, filterOrderRecyclerView,
          filterTopLayout, filterTopLayoutDivider);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows a
    // readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so no caller ever sees a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
