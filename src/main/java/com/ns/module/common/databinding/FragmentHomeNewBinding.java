/*
 * Binds the fragment_home_new layout to typed fields for its app bar, tab strip, search and icon
 * views, view pager and two included page-state layouts. inflate turns the resource into a tree
 * and passes its root to bind. bind searches each required id in a fixed order inside one labelled
 * block; the first id not found ends the search and is reported in a NullPointerException. The
 * included layouts are wrapped in their own GlobalErrorBinding and GlobalLoadingBinding.
 * homeNewContainer is not searched at all: it is the root itself, so it and getRoot refer to the
 * same FrameLayout.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.HomeTabLayout;
import com.ns.module.common.views.VideoDetailViewPage;

/**
 * Instances come only from bind through the private constructor, so every public field was found
 * or derived before construction.
 */
public final class FragmentHomeNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout homeNewAppbar;

  @NonNull
  public final ImageView homeNewCate;

  @NonNull
  public final CollapsingToolbarLayout homeNewCollapsingToolbar;

  /**
   * Same object as rootView and getRoot; bind assigns the cast root here without any id lookup.
   */
  @NonNull
  public final FrameLayout homeNewContainer;

  @NonNull
  public final ImageView homeNewSearch;

  @NonNull
  public final HomeTabLayout homeNewTab;

  @NonNull
  public final Toolbar homeNewTabContainer;

  /**
   * Typed as plain View, so a widget of any class under home_new_tab_divider binds; the other
   * View-typed fields accept any class in the same way.
   */
  @NonNull
  public final View homeNewTabDivider;

  @NonNull
  public final LinearLayout homeNewTabRightActions;

  @NonNull
  public final ImageView homeNewTabRightFade;

  @NonNull
  public final ImageView homeNewTopRightBookmark;

  @NonNull
  public final ImageView homeNewTopRightHistory;

  @NonNull
  public final TextView homeNewTopSearch;

  @NonNull
  public final FrameLayout homeNewTopSearchContainer;

  /**
   * If the view found under home_new_viewpager is not a VideoDetailViewPage, the assignment in
   * bind throws a ClassCastException rather than reporting a missing view.
   */
  @NonNull
  public final VideoDetailViewPage homeNewViewpager;

  @NonNull
  public final ConstraintLayout homeSecondFloorTip;

  @NonNull
  public final View homeSecondFloorTipClose;

  @NonNull
  public final ImageView homeSecondFloorTipIcon;

  @NonNull
  public final ImageView homeUploadPublicView;

  /**
   * Binding of the included layout with id page_error, built in bind by GlobalErrorBinding.bind,
   * rather than the included view itself.
   */
  @NonNull
  public final GlobalErrorBinding pageError;

  /**
   * Binding of the included layout with id page_loading, built by GlobalLoadingBinding.bind.
   */
  @NonNull
  public final GlobalLoadingBinding pageLoading;

  @NonNull
  public final FrameLayout right;

  @NonNull
  public final ImageView secondFloor;

  @NonNull
  public final FrameLayout stateLayout;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final View tabBar;

  @NonNull
  public final HorizontalScrollView tabScrollContainer;

  @NonNull
  public final View verticalMask;

  @NonNull
  public final View headerBackground;

  @NonNull
  public final View tabBarBackground;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final View tabAreaOverlay;

  /**
   * Receives rootView and homeNewContainer as the same object. Argument order must match the call
   * in bind exactly: many parameters share a type such as View, ImageView or FrameLayout, so a
   * swap would still compile but bind fields to the wrong views.
   */
  private FragmentHomeNewBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout homeNewAppbar, @NonNull ImageView homeNewCate,
      @NonNull CollapsingToolbarLayout homeNewCollapsingToolbar,
      @NonNull FrameLayout homeNewContainer, @NonNull ImageView homeNewSearch,
      @NonNull HomeTabLayout homeNewTab, @NonNull Toolbar homeNewTabContainer,
      @NonNull View homeNewTabDivider, @NonNull LinearLayout homeNewTabRightActions,
      @NonNull ImageView homeNewTabRightFade, @NonNull ImageView homeNewTopRightBookmark,
      @NonNull ImageView homeNewTopRightHistory, @NonNull TextView homeNewTopSearch,
      @NonNull FrameLayout homeNewTopSearchContainer,
      @NonNull VideoDetailViewPage homeNewViewpager,
      @NonNull ConstraintLayout homeSecondFloorTip, @NonNull View homeSecondFloorTipClose,
      @NonNull ImageView homeSecondFloorTipIcon, @NonNull ImageView homeUploadPublicView,
      @NonNull GlobalErrorBinding pageError, @NonNull GlobalLoadingBinding pageLoading,
      @NonNull FrameLayout right, @NonNull ImageView secondFloor,
      @NonNull FrameLayout stateLayout, @NonNull LinearLayout top, @NonNull View tabBar, @NonNull HorizontalScrollView tabScrollContainer, @NonNull View verticalMask, @NonNull View headerBackground, @NonNull View tabBarBackground, @NonNull View toolbarBackground, @NonNull View tabAreaOverlay) {
    this.rootView = rootView;
    this.homeNewAppbar = homeNewAppbar;
    this.homeNewCate = homeNewCate;
    this.homeNewCollapsingToolbar = homeNewCollapsingToolbar;
    this.homeNewContainer = homeNewContainer;
    this.homeNewSearch = homeNewSearch;
    this.homeNewTab = homeNewTab;
    this.homeNewTabContainer = homeNewTabContainer;
    this.homeNewTabDivider = homeNewTabDivider;
    this.homeNewTabRightActions = homeNewTabRightActions;
    this.homeNewTabRightFade = homeNewTabRightFade;
    this.homeNewTopRightBookmark = homeNewTopRightBookmark;
    this.homeNewTopRightHistory = homeNewTopRightHistory;
    this.homeNewTopSearch = homeNewTopSearch;
    this.homeNewTopSearchContainer = homeNewTopSearchContainer;
    this.homeNewViewpager = homeNewViewpager;
    this.homeSecondFloorTip = homeSecondFloorTip;
    this.homeSecondFloorTipClose = homeSecondFloorTipClose;
    this.homeSecondFloorTipIcon = homeSecondFloorTipIcon;
    this.homeUploadPublicView = homeUploadPublicView;
    this.pageError = pageError;
    this.pageLoading = pageLoading;
    this.right = right;
    this.secondFloor = secondFloor;
    this.stateLayout = stateLayout;
    this.top = top;
    this.tabBar = tabBar;
    this.tabScrollContainer = tabScrollContainer;
    this.verticalMask = verticalMask;
    this.headerBackground = headerBackground;
    this.tabBarBackground = tabBarBackground;
    this.toolbarBackground = toolbarBackground;
    this.tabAreaOverlay = tabAreaOverlay;
  }

  /**
   * Returns the FrameLayout root, which is also held in homeNewContainer.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // forced off here and done by the explicit addView below, so the returned view is the layout's
    // own root.
    View root = inflater.inflate(ResourceIds.Layout2.fragment_home_new, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here, before any
      // lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, skipping the return. Example: if
    // home_new_appbar, home_new_cate and home_new_collapsing_toolbar are found but home_new_search
    // is not, id equals ResourceIds.Id.home_new_search when the block is left, the message names
    // that id, and home_new_tab and every later id are never searched.
    missingId: {
      id = ResourceIds.Id.home_new_appbar;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // the id is absent. If the type differs, the unchecked cast to AppBarLayout fails with a
      // ClassCastException, not null.
      AppBarLayout homeNewAppbar = ViewBindings.findChildViewById(rootView, id);
      if (homeNewAppbar == null) {
        break missingId;
      }

      id = ResourceIds.Id.home_new_cate;
      ImageView homeNewCate = ViewBindings.findChildViewById(rootView, id);
      if (homeNewCate == null) {
        break missingId;
      }

      id = ResourceIds.Id.home_new_collapsing_toolbar;
      CollapsingToolbarLayout homeNewCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (homeNewCollapsingToolbar == null) {
        break missingId;
      }

      // The root is taken as the container directly. No id is assigned here, and this step cannot
      // trigger the missing-view error.
      FrameLayout homeNewContainer = (FrameLayout) rootView;

      id = ResourceIds.Id.home_new_search;
      ImageView homeNewSearch = ViewBindings.findChildViewById(rootView, id);
      if (homeNewSearch == null) {
        break missingId;
      }

      id = ResourceIds.Id.home_new_tab;
      HomeTabLayout homeNewTab = ViewBindings.findChildViewById(rootView, id);
      if (homeNewTab == null) {
        break missingId;
      }

      id = ResourceIds.Id.home_new_tab_container;
      Toolbar homeNewTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeNewTabContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.home_new_tab_divider;
      View homeNewTabDivider = ViewBindings.findChildViewById(rootView, id);
      if (homeNewTabDivider == null) {
        break missingId;
      }

      id = ResourceIds.Id.home_new_tab_right_actions;
      LinearLayout homeNewTabRightActions = ViewBindings.findChildViewById(rootView, id);
      if (homeNewTabRightActions == null) {
        break missingId;
      }

      id = ResourceIds.Id.home_new_tab_right_fade;
      ImageView homeNewTabRightFade = ViewBindings.findChildViewById(rootView, id);
      if (homeNewTabRightFade == null) {
        break missingId;
      }

      id = ResourceIds.Id.home_new_top_right_bookmark;
      ImageView homeNewTopRightBookmark = ViewBindings.findChildViewById(rootView, id);
      if (homeNewTopRightBookmark == null) {
        break missingId;
      }

      id = ResourceIds.Id.home_new_top_right_history;
      ImageView homeNewTopRightHistory = ViewBindings.findChildViewById(rootView, id);
      if (homeNewTopRightHistory == null) {
        break missingId;
      }

      id = ResourceIds.Id.home_new_top_search;
      TextView homeNewTopSearch = ViewBindings.findChildViewById(rootView, id);
      if (homeNewTopSearch == null) {
        break missingId;
      }

      id = ResourceIds.Id.home_new_top_search_container;
      FrameLayout homeNewTopSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeNewTopSearchContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.home_new_viewpager;
      VideoDetailViewPage homeNewViewpager = ViewBindings.findChildViewById(rootView, id);
      if (homeNewViewpager == null) {
        break missingId;
      }

      id = ResourceIds.Id.home_second_floor_tip;
      ConstraintLayout homeSecondFloorTip = ViewBindings.findChildViewById(rootView, id);
      if (homeSecondFloorTip == null) {
        break missingId;
      }

      id = ResourceIds.Id.home_second_floor_tip_close;
      View homeSecondFloorTipClose = ViewBindings.findChildViewById(rootView, id);
      if (homeSecondFloorTipClose == null) {
        break missingId;
      }

      id = ResourceIds.Id.home_second_floor_tip_icon;
      ImageView homeSecondFloorTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeSecondFloorTipIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.home_upload_public_view;
      ImageView homeUploadPublicView = ViewBindings.findChildViewById(rootView, id);
      if (homeUploadPublicView == null) {
        break missingId;
      }

      id = ResourceIds.Id.page_error;
      // Looked up as plain View because only the included layout's root is needed; the typed
      // wrapper is built on the next line.
      View pageError = ViewBindings.findChildViewById(rootView, id);
      if (pageError == null) {
        break missingId;
      }
      // Runs before page_loading and every later id are searched, so a later missing view still
      // makes bind throw after this nested binding was created.
      com.ns.module.common.databinding.GlobalErrorBinding binding_pageError = com.ns.module.common.databinding.GlobalErrorBinding.bind(pageError);

      id = ResourceIds.Id.page_loading;
      View pageLoading = ViewBindings.findChildViewById(rootView, id);
      if (pageLoading == null) {
        break missingId;
      }
      // Same pattern as page_error; the wrapped binding, not the view, goes into the pageLoading
      // field.
      com.ns.module.common.databinding.GlobalLoadingBinding binding_pageLoading = com.ns.module.common.databinding.GlobalLoadingBinding.bind(pageLoading);

      id = ResourceIds.Id.right;
      FrameLayout right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = ResourceIds.Id.second_floor;
      ImageView secondFloor = ViewBindings.findChildViewById(rootView, id);
      if (secondFloor == null) {
        break missingId;
      }

      id = ResourceIds.Id.state_layout;
      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // tab_bar through tab_area_overlay are searched last, after top, matching the trailing
      // constructor parameters; any of them missing still aborts the whole bind.
      id = ResourceIds.Id.tab_bar;
      View tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = ResourceIds.Id.tab_scroll_container;
      HorizontalScrollView tabScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabScrollContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.vertical_mask;
      View verticalMask = ViewBindings.findChildViewById(rootView, id);
      if (verticalMask == null) {
        break missingId;
      }

      id = ResourceIds.Id.header_background;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = ResourceIds.Id.tab_bar_background;
      View tabBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (tabBarBackground == null) {
        break missingId;
      }

      id = ResourceIds.Id.toolbar_background;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = ResourceIds.Id.tab_area_overlay;
      View tabAreaOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tabAreaOverlay == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameter list. This second cast of rootView to
      // FrameLayout cannot fail, because a different root type would already have thrown at the
      // homeNewContainer cast.
      return new FragmentHomeNewBinding((FrameLayout) rootView, homeNewAppbar, homeNewCate,
          homeNewCollapsingToolbar, homeNewContainer, homeNewSearch, homeNewTab, homeNewTabContainer,
          homeNewTabDivider, homeNewTabRightActions, homeNewTabRightFade, homeNewTopRightBookmark,
          homeNewTopRightHistory, homeNewTopSearch, homeNewTopSearchContainer, homeNewViewpager,
          homeSecondFloorTip, homeSecondFloorTipClose, homeSecondFloorTipIcon, homeUploadPublicView,
          binding_pageError, binding_pageLoading, right, secondFloor, stateLayout, top,
          tabBar, tabScrollContainer, verticalMask, headerBackground, tabBarBackground, toolbarBackground, tabAreaOverlay);
    }
    // Reached only by a break. getResourceName gives the package:type/entry name of the first
    // missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
