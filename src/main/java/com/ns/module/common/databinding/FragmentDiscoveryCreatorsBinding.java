/*
 * Wraps the discovery creators screen's inflated view tree in one object whose public final fields
 * point straight at its filter bar, its three filter drop-downs and its main list, so callers skip
 * repeated findViewById calls. Either inflate overload inflates the layout, optionally attaches it
 * and then hands the root to bind. bind looks up all 21 required child views in a fixed order and
 * builds the object only when all of them are found. If any one is missing, bind throws a
 * NullPointerException naming the first missing id instead of returning a partial object.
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

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.ForbidRecyclerView;

/**
 * Instances come only from bind through the private constructor, so every field is set once and
 * none of them is ever null.
 */
public final class FragmentDiscoveryCreatorsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a LinearLayout. bind casts the
   * root view to that type.
   */
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Filled from the activity_filter_creator_container id. The field name does not match the id
   * name, so search by id when tracing it in the layout.
   */
  @NonNull
  public final FrameLayout creatorContainer;

  @NonNull
  public final TextView advancedButton;

  @NonNull
  public final ImageView advancedButtonArrow;

  @NonNull
  public final LinearLayout advancedContainer;

  @NonNull
  public final TextView advancedOkButton;

  @NonNull
  public final LinearLayout advancedOption;

  @NonNull
  public final ForbidRecyclerView advancedRecyclerView;

  @NonNull
  public final TextView advancedResetButton;

  @NonNull
  public final TextView categoryButton;

  @NonNull
  public final ImageView categoryButtonArrow;

  @NonNull
  public final ConstraintLayout categoryButtonLayout;

  @NonNull
  public final ForbidRecyclerView categoryRecyclerView;

  /**
   * Filled from filter_category_recyclerView_enterprise but typed as a FrameLayout, not a list.
   * Callers get a container, not a RecyclerView.
   */
  @NonNull
  public final FrameLayout enterpriseCategoryContainer;

  @NonNull
  public final FrameLayout containerBg;

  @NonNull
  public final TextView orderButton;

  @NonNull
  public final ImageView orderButtonArrow;

  @NonNull
  public final ConstraintLayout orderButtonLayout;

  @NonNull
  public final ForbidRecyclerView orderRecyclerView;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final View topLayoutDivider;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The arguments are positional and many share a type, such as the five TextViews and three
   * ForbidRecyclerViews. The call in bind must keep the same order, or views would be silently
   * swapped between fields.
   */
  private FragmentDiscoveryCreatorsBinding(@NonNull LinearLayout rootLayout,
      @NonNull FrameLayout creatorContainer, @NonNull TextView advancedButton,
      @NonNull ImageView advancedButtonArrow, @NonNull LinearLayout advancedContainer,
      @NonNull TextView advancedOkButton, @NonNull LinearLayout advancedOption,
      @NonNull ForbidRecyclerView advancedRecyclerView, @NonNull TextView advancedResetButton,
      @NonNull TextView categoryButton, @NonNull ImageView categoryButtonArrow,
      @NonNull ConstraintLayout categoryButtonLayout,
      @NonNull ForbidRecyclerView categoryRecyclerView,
      @NonNull FrameLayout enterpriseCategoryContainer, @NonNull FrameLayout containerBg,
      @NonNull TextView orderButton, @NonNull ImageView orderButtonArrow,
      @NonNull ConstraintLayout orderButtonLayout, @NonNull ForbidRecyclerView orderRecyclerView,
      @NonNull ConstraintLayout topLayout, @NonNull View topLayoutDivider,
      @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.creatorContainer = creatorContainer;
    this.advancedButton = advancedButton;
    this.advancedButtonArrow = advancedButtonArrow;
    this.advancedContainer = advancedContainer;
    this.advancedOkButton = advancedOkButton;
    this.advancedOption = advancedOption;
    this.advancedRecyclerView = advancedRecyclerView;
    this.advancedResetButton = advancedResetButton;
    this.categoryButton = categoryButton;
    this.categoryButtonArrow = categoryButtonArrow;
    this.categoryButtonLayout = categoryButtonLayout;
    this.categoryRecyclerView = categoryRecyclerView;
    this.enterpriseCategoryContainer = enterpriseCategoryContainer;
    this.containerBg = containerBg;
    this.orderButton = orderButton;
    this.orderButtonArrow = orderButtonArrow;
    this.orderButtonLayout = orderButtonLayout;
    this.orderRecyclerView = orderRecyclerView;
    this.topLayout = topLayout;
    this.topLayoutDivider = topLayoutDivider;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Same as the three-argument overload with no parent and no attaching. The root then gets no
   * layout params from a parent until someone adds it to one.
   */
  @NonNull
  public static FragmentDiscoveryCreatorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoveryCreatorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets LayoutInflater build layout params that match the parent type,
    // while false keeps it from attaching the view itself. Attaching is then handled by the step
    // below.
    View root = inflater.inflate(ResourceIds.Layout.fragment_discovery_creators, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoveryCreatorsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, for the error message.
    int id;
    // Each lookup breaks out of this block when its view is missing. Reaching the end of the block
    // means all views were found and the method returns. Only a break reaches the throw below.
    missingId: {
      // The id is assigned before each lookup, and the lookups run in this order. So when several
      // views are missing, the one reported is the earliest in this sequence.
      id = ResourceIds.Id.activity_filter_creator_container;
      // findChildViewById searches the children of rootView and returns null when no child has the
      // id. That null is what triggers the break.
      FrameLayout creatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (creatorContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_advanced_button;
      TextView advancedButton = ViewBindings.findChildViewById(rootView, id);
      if (advancedButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_advanced_button_arrow;
      ImageView advancedButtonArrow = ViewBindings.findChildViewById(rootView, id);
      if (advancedButtonArrow == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_advanced_container;
      LinearLayout advancedContainer = ViewBindings.findChildViewById(rootView, id);
      if (advancedContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_advanced_ok;
      TextView advancedOkButton = ViewBindings.findChildViewById(rootView, id);
      if (advancedOkButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_advanced_option;
      LinearLayout advancedOption = ViewBindings.findChildViewById(rootView, id);
      if (advancedOption == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_advanced_recyclerView;
      ForbidRecyclerView advancedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (advancedRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_advanced_reset;
      TextView advancedResetButton = ViewBindings.findChildViewById(rootView, id);
      if (advancedResetButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_category_button;
      TextView categoryButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_category_button_arrow;
      ImageView categoryButtonArrow = ViewBindings.findChildViewById(rootView, id);
      if (categoryButtonArrow == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_category_button_layout;
      ConstraintLayout categoryButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryButtonLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_category_recyclerView;
      ForbidRecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_category_recyclerView_enterprise;
      FrameLayout enterpriseCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseCategoryContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_container_bg;
      FrameLayout containerBg = ViewBindings.findChildViewById(rootView, id);
      if (containerBg == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_order_button;
      TextView orderButton = ViewBindings.findChildViewById(rootView, id);
      if (orderButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_order_button_arrow;
      ImageView orderButtonArrow = ViewBindings.findChildViewById(rootView, id);
      if (orderButtonArrow == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_order_button_layout;
      ConstraintLayout orderButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderButtonLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_order_recyclerView;
      ForbidRecyclerView orderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (orderRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_top_layout_divider;
      View topLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutDivider == null) {
        break missingId;
      }

      id = ResourceIds.Id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root view is cast to LinearLayout without a check. A layout whose root is another type
      // fails here with a ClassCastException, not with the missing-id error.
      return new FragmentDiscoveryCreatorsBinding((LinearLayout) rootView, creatorContainer,
          advancedButton, advancedButtonArrow, advancedContainer, advancedOkButton, advancedOption,
          advancedRecyclerView, advancedResetButton, categoryButton, categoryButtonArrow,
          categoryButtonLayout, categoryRecyclerView, enterpriseCategoryContainer, containerBg,
          orderButton, orderButtonArrow, orderButtonLayout, orderRecyclerView, topLayout,
          topLayoutDivider, recyclerView);
    }
    // Suppose filter_order_button is absent. The lookups through containerBg succeed, id is set to
    // filter_order_button and its lookup returns null. The break skips the return, and
    // getResourceName turns the int into a full resource name of the form
    // package:id/filter_order_button, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
