/*
 * Binds the navigation bar placeholder layout to its FrameLayout root, a BottomNavigationView and
 * a Toolbar. Both inflate overloads inflate the layout and pass the root to bind, which finds the
 * two children by id. bind throws naming the first missing id, or builds the binding when both are
 * found.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ns.module.common.ResourceIds;

public final class NavigationBarPlaceholderBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BottomNavigationView tabBar;

  @NonNull
  public final Toolbar toolbar;

  private NavigationBarPlaceholderBinding(@NonNull FrameLayout rootView,
      @NonNull BottomNavigationView tabBar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.tabBar = tabBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBarPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationBarPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so it returns the FrameLayout root that bind casts; any
    // attaching is done by addView on a parent that must be non-null.
    View root = inflater.inflate(ResourceIds.Layout2.navigation_bar_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationBarPlaceholderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The tab bar is looked up first, so if both ids are absent, the tab bar's id is the one
    // reported.
    missingId: {
      id = ResourceIds.Id.placeholder_navigation_tab_bar;
      BottomNavigationView tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = ResourceIds.Id.placeholder_navigation_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must be the layout's FrameLayout root, or this cast throws ClassCastException.
      return new NavigationBarPlaceholderBinding((FrameLayout) rootView, tabBar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
