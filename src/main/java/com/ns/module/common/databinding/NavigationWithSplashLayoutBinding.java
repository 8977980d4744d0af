/*
 * Binds navigation_with_splash_layout: a FrameLayout root holding two plain views and two included
 * sub-layouts, each wrapped in its own binding class. bind finds the root of each include by id
 * and passes it to that layout's own bind. As a result, the toolbar's many children are checked by
 * NavigationToolbarBinding.bind, and its exceptions surface through this method. A view missing at
 * this level ends the search with a NullPointerException naming that id.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class NavigationWithSplashLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the tab bar include; its child views are reached through this object rather
   * than as fields here.
   */
  @NonNull
  public final NavigationTabBarLayoutBinding navigationTabBarLayout;

  @NonNull
  public final View navigationTabBarBorder;

  @NonNull
  public final TextView navigationTabBarMessageBadge;

  /**
   * Nested binding whose root is the Toolbar found under navigation_toolbar.
   */
  @NonNull
  public final NavigationToolbarBinding navigationToolbar;

  private NavigationWithSplashLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull NavigationTabBarLayoutBinding navigationTabBarLayout,
      @NonNull View navigationTabBarBorder, @NonNull TextView navigationTabBarMessageBadge,
      @NonNull NavigationToolbarBinding navigationToolbar) {
    this.rootView = rootView;
    this.navigationTabBarLayout = navigationTabBarLayout;
    this.navigationTabBarBorder = navigationTabBarBorder;
    this.navigationTabBarMessageBadge = navigationTabBarMessageBadge;
    this.navigationToolbar = navigationToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationWithSplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationWithSplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root; attaching
    // happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.navigation_with_splash_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationWithSplashLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.Id.navigation_tab_bar;
      // Found as a plain View because it is only handed to NavigationTabBarLayoutBinding.bind as
      // that include's root.
      View navigationTabBarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationTabBarView == null) {
        break missingId;
      }
      NavigationTabBarLayoutBinding navigationTabBarLayout = NavigationTabBarLayoutBinding.bind(navigationTabBarView);

      id = ResourceIds.Id.navigation_tab_bar_border;
      View navigationTabBarBorder = ViewBindings.findChildViewById(rootView, id);
      if (navigationTabBarBorder == null) {
        break missingId;
      }

      id = ResourceIds.Id.navigation_tab_bar_message_badge;
      TextView navigationTabBarMessageBadge = ViewBindings.findChildViewById(rootView, id);
      if (navigationTabBarMessageBadge == null) {
        break missingId;
      }

      id = ResourceIds.Id.navigation_toolbar;
      View navigationToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (navigationToolbarView == null) {
        break missingId;
      }
      // NavigationToolbarBinding.bind throws a NullPointerException for a missing toolbar child,
      // or a ClassCastException if this view is not a Toolbar. Neither is caught here, so both
      // leave this method unchanged.
      NavigationToolbarBinding navigationToolbar = NavigationToolbarBinding.bind(navigationToolbarView);
      // The root must be a FrameLayout; a root of another type fails this cast only after all four
      // lookups and both nested binds have succeeded.
      return new NavigationWithSplashLayoutBinding((FrameLayout) rootView, navigationTabBarLayout,
          navigationTabBarBorder, navigationTabBarMessageBadge, navigationToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
