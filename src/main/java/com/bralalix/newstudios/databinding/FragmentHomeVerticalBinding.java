/*
 * Binds the fragment_home_vertical layout, whose root is a HomeVerticalNestedPagerHost, to a tab
 * bar, a tab container and a TouchDispatchViewPager. inflate creates the tree and calls bind. bind
 * checks each child in turn and returns a filled holder, or throws with the first missing id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.TouchDispatchViewPager;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.home.vertical.HomeVerticalNestedPagerHost;

public final class FragmentHomeVerticalBinding implements ViewBinding {
  @NonNull
  private final HomeVerticalNestedPagerHost root;

  @NonNull
  public final LinearLayout homeVerticalTabBar;

  @NonNull
  public final ConstraintLayout homeVerticalTabContainer;

  @NonNull
  public final TouchDispatchViewPager homeVerticalViewpager;

  private FragmentHomeVerticalBinding(@NonNull HomeVerticalNestedPagerHost rootView,
      @NonNull LinearLayout homeVerticalTabBar,
      @NonNull ConstraintLayout homeVerticalTabContainer,
      @NonNull TouchDispatchViewPager homeVerticalViewpager) {
    this.root = rootView;
    this.homeVerticalTabBar = homeVerticalTabBar;
    this.homeVerticalTabContainer = homeVerticalTabContainer;
    this.homeVerticalViewpager = homeVerticalViewpager;
  }

  @Override
  @NonNull
  public HomeVerticalNestedPagerHost getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHomeVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; addView below runs only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_home_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeVerticalBinding bind(@NonNull View rootView) {
    // On failure, id names the view that was not found.
    int id;
    missingId: {
      // id is set only inside each null branch, which is enough because the throw after the block
      // is reached only through a break.
      LinearLayout homeVerticalTabBar = ViewBindings.findChildViewById(rootView, R.id.home_vertical_tab_bar);
      if (homeVerticalTabBar == null) {
        id = R.id.home_vertical_tab_bar;
        break missingId;
      }

      ConstraintLayout homeVerticalTabContainer = ViewBindings.findChildViewById(rootView, R.id.home_vertical_tab_container);
      if (homeVerticalTabContainer == null) {
        id = R.id.home_vertical_tab_container;
        break missingId;
      }

      TouchDispatchViewPager homeVerticalViewpager = ViewBindings.findChildViewById(rootView, R.id.home_vertical_viewpager);
      if (homeVerticalViewpager == null) {
        id = R.id.home_vertical_viewpager;
        break missingId;
      }

      // The cast assumes the inflated layout's top view is a HomeVerticalNestedPagerHost; any
      // other root type throws ClassCastException here, after all three children were found.
      return new FragmentHomeVerticalBinding((HomeVerticalNestedPagerHost) rootView, homeVerticalTabBar,
          homeVerticalTabContainer, homeVerticalViewpager);
    }
    // For example, with the tab bar and container present but the view pager absent, id is
    // home_vertical_viewpager and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
