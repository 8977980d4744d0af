/*
 * Binds the dark navigation bar placeholder layout to its FrameLayout root, a tab-bar view and a
 * Toolbar. It uses the same two child ids as the other placeholder binding. Inflation ends in
 * bind, which finds both children and throws naming the first one missing.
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

import com.ns.module.common.ResourceIds;

public final class NavigationBarPlaceholderDarkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so whatever view carries this id in the layout is accepted without a cast
   * to a specific widget class.
   */
  @NonNull
  public final View tabBar;

  @NonNull
  public final Toolbar toolbar;

  private NavigationBarPlaceholderDarkBinding(@NonNull FrameLayout rootView, @NonNull View tabBar,
      @NonNull Toolbar toolbar) {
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
  public static NavigationBarPlaceholderDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationBarPlaceholderDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so bind gets the FrameLayout root itself; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.navigation_bar_placeholder_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationBarPlaceholderDarkBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = ResourceIds.Id.placeholder_navigation_tab_bar;
      View tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = ResourceIds.Id.placeholder_navigation_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; the toolbar lookup runs only after the tab-bar
      // lookup succeeds.
      return new NavigationBarPlaceholderDarkBinding((FrameLayout) rootView, tabBar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
