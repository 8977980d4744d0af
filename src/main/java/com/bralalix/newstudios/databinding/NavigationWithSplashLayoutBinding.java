/*
 * Binds a layout that combines a tab bar and a toolbar, exposing each as its own nested binding
 * rather than as flat view fields. inflate places the layout's views straight into the given
 * parent and then binds the parent itself as root. bind finds each sub-layout's root by ID and
 * hands that view to the sub-layout's own bind.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class NavigationWithSplashLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NavigationTabBarLayoutBinding tabBarLayout;

  @NonNull
  public final NavigationToolbarBinding toolbarLayout;

  private NavigationWithSplashLayoutBinding(@NonNull View rootView,
      @NonNull NavigationTabBarLayoutBinding tabBarLayout,
      @NonNull NavigationToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.tabBarLayout = tabBarLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationWithSplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is inflated into it and it becomes the root; this
    // explicit check fails with a short message even where the annotation is not enforced.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the new views become parent's
    // children and bind searches them from parent.
    inflater.inflate(R.layout.navigation_with_splash_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static NavigationWithSplashLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.navigation_tab_bar;
      View tabBarLayout = rootView.findViewById(R.id.navigation_tab_bar);
      if (tabBarLayout == null) {
        break missingId;
      }
      // The tab bar sub-binding is built before the toolbar is looked up, so anything it throws
      // surfaces ahead of a missing toolbar ID.
      NavigationTabBarLayoutBinding binding_tabBarLayout = NavigationTabBarLayoutBinding.bind(tabBarLayout);

      id = R.id.navigation_toolbar;
      View toolbarLayout = rootView.findViewById(R.id.navigation_toolbar);
      if (toolbarLayout == null) {
        break missingId;
      }
      // NavigationToolbarBinding.bind casts this view to Toolbar and requires all of its child
      // IDs, throwing otherwise.
      NavigationToolbarBinding binding_toolbarLayout = NavigationToolbarBinding.bind(toolbarLayout);

      return new NavigationWithSplashLayoutBinding(rootView, binding_tabBarLayout,
          binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
