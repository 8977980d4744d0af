/*
 * Binds a layout whose root is itself a BottomNavigationView. The binding exposes that same view
 * both as the root and as tabBar. No child lookup happens, so there is no missing-id case.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ns.module.common.ResourceIds;

public final class NavigationTabBarLayoutBinding implements ViewBinding {
  @NonNull
  private final BottomNavigationView rootView;

  /**
   * Holds the same object as rootView.
   */
  @NonNull
  public final BottomNavigationView tabBar;

  private NavigationTabBarLayoutBinding(@NonNull BottomNavigationView rootView,
      @NonNull BottomNavigationView tabBar) {
    this.rootView = rootView;
    this.tabBar = tabBar;
  }

  @Override
  @NonNull
  public BottomNavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationTabBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationTabBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.navigation_tab_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationTabBarLayoutBinding bind(@NonNull View rootView) {
    // Gives an explicit message when no root is passed. This replaces the id lookups that the
    // other bindings use to fail on missing views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a BottomNavigationView.
    BottomNavigationView tabBar = (BottomNavigationView) rootView;

    return new NavigationTabBarLayoutBinding((BottomNavigationView) rootView, tabBar);
  }
}
