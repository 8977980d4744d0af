/*
 * Binds the children of one inflated layout to typed, final fields, so callers reach its list,
 * refresh, filter and empty-state views without repeated lookups. Callers either call inflate,
 * which inflates the layout resource and hands its root to bind, or call bind directly on a view
 * tree they already hold. bind looks up each required child by resource id in a fixed order and
 * builds an instance only when every lookup succeeds. Otherwise it throws an exception that names
 * the first missing id, so any instance that exists has every field set to a non-null view.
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

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.ForbidRecyclerView;

/**
 * Instances come only from bind, so holding one means the root and all 29 required children were
 * found.
 */
public final class FragmentCityCreatorListLayerBinding implements ViewBinding {
  /**
   * This is the same view object that was passed to bind, exposed only through getRoot. It is a
   * FrameLayout because bind casts the root to that type.
   */
  @NonNull
  private final FrameLayout root;

  /**
   * This field is filled from the id activity_filter_creator_container, not from an id that
   * matches the field name, so a change to that id in the layout must also be made in bind.
   */
  @NonNull
  public final FrameLayout filterCreatorContainer;

  /**
   * The view found at content_view must be a LoadMoreRecyclerView or a subclass, otherwise the
   * assignment in bind throws ClassCastException; the same rule holds for every typed field here.
   */
  @NonNull
  public final LoadMoreRecyclerView contentView;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout filter;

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
  public final ForbidRecyclerView filterAdvancedRecyclerView;

  @NonNull
  public final TextView filterAdvancedReset;

  @NonNull
  public final TextView filterCategoryButton;

  @NonNull
  public final ImageView filterCategoryButtonArrow;

  @NonNull
  public final ConstraintLayout filterCategoryButtonLayout;

  @NonNull
  public final ForbidRecyclerView filterCategoryRecyclerView;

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
  public final ForbidRecyclerView filterOrderRecyclerView;

  @NonNull
  public final ConstraintLayout filterTopLayout;

  /**
   * Held as a plain View, so any view class at filter_top_layout_divider satisfies bind.
   */
  @NonNull
  public final View filterTopLayoutDivider;

  /**
   * This is distinct from contentView: bind fills it from the recyclerView id, while contentView
   * comes from content_view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final ImageView searchEmptyStateIcon;

  @NonNull
  public final FrameLayout stateLayout;

  @NonNull
  public final TextView testTitle;

  /**
   * Private, so every instance has passed bind's null checks. The arguments are positional and
   * several share a type such as TextView, so two swapped arguments in bind's call would still
   * compile.
   */
  private FragmentCityCreatorListLayerBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout filterCreatorContainer, @NonNull LoadMoreRecyclerView contentView,
      @NonNull ConstraintLayout emptyLayout, @NonNull TextView emptyText,
      @NonNull LinearLayout filter, @NonNull TextView filterAdvancedButton,
      @NonNull ImageView filterAdvancedButtonArrow, @NonNull LinearLayout filterAdvancedContainer,
      @NonNull TextView filterAdvancedOk, @NonNull LinearLayout filterAdvancedOption,
      @NonNull ForbidRecyclerView filterAdvancedRecyclerView, @NonNull TextView filterAdvancedReset,
      @NonNull TextView filterCategoryButton, @NonNull ImageView filterCategoryButtonArrow,
      @NonNull ConstraintLayout filterCategoryButtonLayout,
      @NonNull ForbidRecyclerView filterCategoryRecyclerView,
      @NonNull FrameLayout filterCategoryRecyclerViewEnterprise,
      @NonNull FrameLayout filterContainerBg, @NonNull TextView filterOrderButton,
      @NonNull ImageView filterOrderButtonArrow, @NonNull ConstraintLayout filterOrderButtonLayout,
      @NonNull ForbidRecyclerView filterOrderRecyclerView, @NonNull ConstraintLayout filterTopLayout,
      @NonNull View filterTopLayoutDivider, @NonNull RecyclerView recyclerView,
      @NonNull MagicRefreshLayout refreshLayout, @NonNull ImageView searchEmptyStateIcon,
      @NonNull FrameLayout stateLayout, @NonNull TextView testTitle) {
    // The constructor only stores references; this class does no setup of the views, such as
    // adapters or listeners.
    this.root = root;
    this.filterCreatorContainer = filterCreatorContainer;
    this.contentView = contentView;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.filter = filter;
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
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchEmptyStateIcon = searchEmptyStateIcon;
    this.stateLayout = stateLayout;
    this.testTitle = testTitle;
  }

  /**
   * Returns the FrameLayout subtype rather than plain View, so callers need no cast to use
   * FrameLayout methods on the root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * With no parent, LayoutInflater cannot build layout params from the root's XML layout_
   * attributes, so those attributes take effect only once the caller places the root in a
   * container.
   */
  @NonNull
  public static FragmentCityCreatorListLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentCityCreatorListLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching. The parent only supplies the root's layout params, and
    // attaching is left to addView below, so that bind always receives the inflated layout root
    // rather than the parent.
    View root = inflater.inflate(ResourceIds.Layout2.fragment_city_creator_list_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because addView runs first, a missing view makes bind throw after the root has already been
    // added to parent when attachToParent is true.
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, because the final constructor call casts it.
   */
  @NonNull
  public static FragmentCityCreatorListLayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the first missing view.
    int id = 0;
    // The labeled block lets every failed lookup jump to the shared error path with a single
    // break, while the success path returns from inside the block.
    missingId:
    {
      // Lookup order decides which id is reported when several views are missing. If both
      // empty_text and test_title are absent, the break at empty_text runs first and only
      // empty_text is named.
      id = ResourceIds.Id.activity_filter_creator_container;
      FrameLayout filterCreatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterCreatorContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.content_view;
      LoadMoreRecyclerView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = ResourceIds.Id.empty_layout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter;
      LinearLayout filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_advanced_button;
      TextView filterAdvancedButton = ViewBindings.findChildViewById(rootView, id);
      if (filterAdvancedButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_advanced_button_arrow;
      ImageView filterAdvancedButtonArrow = ViewBindings.findChildViewById(rootView, id);
      if (filterAdvancedButtonArrow == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_advanced_container;
      LinearLayout filterAdvancedContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterAdvancedContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_advanced_ok;
      TextView filterAdvancedOk = ViewBindings.findChildViewById(rootView, id);
      if (filterAdvancedOk == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_advanced_option;
      LinearLayout filterAdvancedOption = ViewBindings.findChildViewById(rootView, id);
      if (filterAdvancedOption == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_advanced_recyclerView;
      ForbidRecyclerView filterAdvancedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterAdvancedRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_advanced_reset;
      TextView filterAdvancedReset = ViewBindings.findChildViewById(rootView, id);
      if (filterAdvancedReset == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_category_button;
      TextView filterCategoryButton = ViewBindings.findChildViewById(rootView, id);
      if (filterCategoryButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_category_button_arrow;
      ImageView filterCategoryButtonArrow = ViewBindings.findChildViewById(rootView, id);
      if (filterCategoryButtonArrow == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_category_button_layout;
      ConstraintLayout filterCategoryButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterCategoryButtonLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_category_recyclerView;
      ForbidRecyclerView filterCategoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterCategoryRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_category_recyclerView_enterprise;
      FrameLayout filterCategoryRecyclerViewEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (filterCategoryRecyclerViewEnterprise == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_container_bg;
      FrameLayout filterContainerBg = ViewBindings.findChildViewById(rootView, id);
      if (filterContainerBg == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_order_button;
      TextView filterOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (filterOrderButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_order_button_arrow;
      ImageView filterOrderButtonArrow = ViewBindings.findChildViewById(rootView, id);
      if (filterOrderButtonArrow == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_order_button_layout;
      ConstraintLayout filterOrderButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterOrderButtonLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_order_recyclerView;
      ForbidRecyclerView filterOrderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterOrderRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_top_layout;
      ConstraintLayout filterTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterTopLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_top_layout_divider;
      View filterTopLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterTopLayoutDivider == null) {
        break missingId;
      }

      id = ResourceIds.Id.recyclerView;
      // Like every other lookup here, a null result stops the scan at once, so the later ids
      // refresh_layout through test_title are not checked.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.Id.refresh_layout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_empty_state_icon;
      ImageView searchEmptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyStateIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.state_layout;
      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.test_title;
      TextView testTitle = ViewBindings.findChildViewById(rootView, id);
      if (testTitle == null) {
        break missingId;
      }

      // Reached only when all lookups found a view. The cast of rootView throws ClassCastException
      // if the caller passed a root that is not a FrameLayout.
      return new FragmentCityCreatorListLayerBinding((FrameLayout) rootView, filterCreatorContainer,
          contentView, emptyLayout, emptyText, filter, filterAdvancedButton,
          filterAdvancedButtonArrow, filterAdvancedContainer, filterAdvancedOk, filterAdvancedOption,
          filterAdvancedRecyclerView, filterAdvancedReset, filterCategoryButton,
          filterCategoryButtonArrow, filterCategoryButtonLayout, filterCategoryRecyclerView,
          filterCategoryRecyclerViewEnterprise, filterContainerBg, filterOrderButton,
          filterOrderButtonArrow, filterOrderButtonLayout, filterOrderRecyclerView, filterTopLayout,
          filterTopLayoutDivider, recyclerView, refreshLayout, searchEmptyStateIcon, stateLayout,
          testTitle);
    }
    // id holds the id assigned just before the break, which is the failing lookup. Every break
    // follows at least one assignment, so the initial 0 never reaches getResourceName, which
    // returns the name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of bind and of both inflate overloads must expect a NullPointerException. For
    // example, if state_layout is absent, concat appends its full resource name to the fixed
    // prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
