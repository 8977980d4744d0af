/*
 * Gives typed access to the views of the activity_shotlab_assets layout, whose root is a
 * FrameLayout. The inflate overloads load the layout and pass its root to bind. bind resolves
 * twelve child views by ID: title and toolbar, a ViewPager with its TabLayout, the back button,
 * the collect toggle made of check, container and label, and a filter bar with all, canvas and
 * standalone options. The result is one holder whose fields are fixed after construction, or an
 * exception naming the first ID that was not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bralalix.newstudios.R;

public final class ActivityShotlabAssetsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView assetsTitle;

  /**
   * A FrameLayout like the root but a separate child view, found by the assets_toolbar ID.
   */
  @NonNull
  public final FrameLayout assetsToolbar;

  /**
   * Uses the androidx.viewpager ViewPager rather than ViewPager2, so code that pairs it with
   * tabLayout must use the API of that older pager.
   */
  @NonNull
  public final ViewPager assetsViewpager;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView collectCheck;

  @NonNull
  public final LinearLayout collectFilter;

  @NonNull
  public final TextView collectLabel;

  @NonNull
  public final TextView filterAll;

  @NonNull
  public final LinearLayout filterBar;

  @NonNull
  public final TextView filterCanvas;

  @NonNull
  public final TextView filterStandalone;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The argument order in bind must match this parameter list. Many parameters are TextViews or
   * LinearLayouts, so swapped arguments would still compile.
   */
  private ActivityShotlabAssetsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView assetsTitle, @NonNull FrameLayout assetsToolbar,
      @NonNull ViewPager assetsViewpager, @NonNull ImageView backButton,
      @NonNull ImageView collectCheck, @NonNull LinearLayout collectFilter,
      @NonNull TextView collectLabel, @NonNull TextView filterAll, @NonNull LinearLayout filterBar,
      @NonNull TextView filterCanvas, @NonNull TextView filterStandalone,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.assetsTitle = assetsTitle;
    this.assetsToolbar = assetsToolbar;
    this.assetsViewpager = assetsViewpager;
    this.backButton = backButton;
    this.collectCheck = collectCheck;
    this.collectFilter = collectFilter;
    this.collectLabel = collectLabel;
    this.filterAll = filterAll;
    this.filterBar = filterBar;
    this.filterCanvas = filterCanvas;
    this.filterStandalone = filterStandalone;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShotlabAssetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShotlabAssetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that inflate returns the layout root itself; passing parent only supplies
    // layout params. When attachToParent is true the root is added afterwards, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_shotlab_assets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShotlabAssetsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from assets_title to tab_layout in field order. The first null breaks out of the
    // block with id naming that view, and later lookups are skipped.
    missingId: {
      id = R.id.assets_title;
      TextView assetsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (assetsTitle == null) {
        break missingId;
      }

      id = R.id.assets_toolbar;
      FrameLayout assetsToolbar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (assetsToolbar == null) {
        break missingId;
      }

      id = R.id.assets_viewpager;
      // The cast must match the widget class in the layout. A ViewPager2 under assets_viewpager
      // would throw ClassCastException here instead of the missing-view error.
      ViewPager assetsViewpager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (assetsViewpager == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.collect_check;
      ImageView collectCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (collectCheck == null) {
        break missingId;
      }

      id = R.id.collect_filter;
      LinearLayout collectFilter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (collectFilter == null) {
        break missingId;
      }

      id = R.id.collect_label;
      TextView collectLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (collectLabel == null) {
        break missingId;
      }

      id = R.id.filter_all;
      TextView filterAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filterAll == null) {
        break missingId;
      }

      id = R.id.filter_bar;
      LinearLayout filterBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }

      id = R.id.filter_canvas;
      TextView filterCanvas = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filterCanvas == null) {
        break missingId;
      }

      id = R.id.filter_standalone;
      TextView filterStandalone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filterStandalone == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with a different top element fails here even
      // after all twelve children were found.
      return new ActivityShotlabAssetsBinding((FrameLayout) rootView, assetsTitle, assetsToolbar,
          assetsViewpager, backButton, collectCheck, collectFilter, collectLabel, filterAll,
          filterBar, filterCanvas, filterStandalone, tabLayout);
    }
    // Converts the failing id to its resource name so the NullPointerException message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
