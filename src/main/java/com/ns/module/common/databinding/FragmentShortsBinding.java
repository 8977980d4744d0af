/*
 * Wraps the inflated shorts fragment layout and exposes its six required child views as final
 * fields, so callers reach them without repeated id lookups. The inflate entry points build the
 * view tree from the layout resource and pass its root to bind. Bind resolves every child by id
 * and creates the instance through the private constructor. Nothing is cached between calls: each
 * inflate or bind returns a new binding over whichever tree it was given.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.TouchDispatchViewPager;

/**
 * Instances are immutable once built, since every field is final and is set only by the private
 * constructor that bind calls.
 */
public final class FragmentShortsBinding implements ViewBinding {
  /**
   * Holds the root passed to bind; it is exposed only through getRoot, which returns the concrete
   * FrameLayout type instead of a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TouchDispatchViewPager viewPager;

  @NonNull
  public final ImageView searchView;

  @NonNull
  public final ImageView switchLandscapeView;

  @NonNull
  public final TabLayout tabBar;

  @NonNull
  public final Toolbar tabBarContainer;

  @NonNull
  public final ImageView uploadView;

  private FragmentShortsBinding(@NonNull FrameLayout rootView,
      @NonNull TouchDispatchViewPager viewPager, @NonNull ImageView searchView,
      @NonNull ImageView switchLandscapeView, @NonNull TabLayout tabBar,
      @NonNull Toolbar tabBarContainer, @NonNull ImageView uploadView) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.searchView = searchView;
    this.switchLandscapeView = switchLandscapeView;
    this.tabBar = tabBar;
    this.tabBarContainer = tabBarContainer;
    this.uploadView = uploadView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout's own root layout attributes are not applied, and the
    // returned root stays detached until the caller adds it somewhere.
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static FragmentShortsBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so parent only supplies layout params
    // and inflate returns the layout root rather than the parent; bind needs that root.
    View root = inflater.inflate(ResourceIds.Layout2.fragment_shorts, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves the first missing id in id. For
    // example, if short_viewpager is found but shorts_search is not, the error names shorts_search
    // and the later ids are never checked.
    missingId: {
      id = ResourceIds.Id.short_viewpager;
      TouchDispatchViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = ResourceIds.Id.shorts_search;
      ImageView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = ResourceIds.Id.shorts_switch_landscape;
      ImageView switchLandscapeView = ViewBindings.findChildViewById(rootView, id);
      if (switchLandscapeView == null) {
        break missingId;
      }

      id = ResourceIds.Id.shorts_tabBar;
      TabLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = ResourceIds.Id.shorts_tabBar_container;
      Toolbar tabBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabBarContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.shorts_upload;
      ImageView uploadView = ViewBindings.findChildViewById(rootView, id);
      if (uploadView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the bound
      // root is not a FrameLayout.
      return new FragmentShortsBinding((FrameLayout) rootView, viewPager, searchView,
          switchLandscapeView, tabBar, tabBarContainer, uploadView);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
