/*
 * Holds typed references to the views of the activity_course layout, so callers need no
 * findViewById casts. inflate builds the view tree and hands its root to bind. bind looks up 23
 * required child ids in a fixed order and fails on the first missing one with a
 * NullPointerException naming that id. The navigation_bar child is wrapped in its own
 * NavigationWithSplashLayoutBinding, and the root must be a FrameLayout for the final cast to
 * succeed.
 */
package com.ns.module.edu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ns.module.common.databinding.NavigationWithSplashLayoutBinding;
import com.ns.module.edu.R;

public final class ActivityCourseBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; every other field is a descendant of it.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView description;

  @NonNull
  public final View div;

  @NonNull
  public final TextView doneCount;

  @NonNull
  public final TextView ingCount;

  @NonNull
  public final TextView ingHour;

  /**
   * Wraps the included layout with id navigation_bar, so its inner views are reached through this
   * nested binding rather than as a raw View.
   */
  @NonNull
  public final NavigationWithSplashLayoutBinding navigationBar;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final FrameLayout stateLayout;

  @NonNull
  public final SwitchCompat switchMode;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RelativeLayout tabLayoutParent;

  @NonNull
  public final TextView titleCount;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final LinearLayout titleLearned;

  @NonNull
  public final TextView titleNone;

  @NonNull
  public final TextView titlePrefix;

  @NonNull
  public final ImageView userinfoBack;

  @NonNull
  public final ImageView userinfoShare;

  @NonNull
  public final TextView userinfoTitleText;

  @NonNull
  public final Toolbar userinfoToolbar;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private: instances come only from bind after every lookup has succeeded, so no field is ever
   * null.
   */
  private ActivityCourseBinding(@NonNull FrameLayout root, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView description,
      @NonNull View div, @NonNull TextView doneCount, @NonNull TextView ingCount,
      @NonNull TextView ingHour, @NonNull NavigationWithSplashLayoutBinding navigationBar,
      @NonNull CoordinatorLayout rootLayout, @NonNull FrameLayout stateLayout,
      @NonNull SwitchCompat switchMode, @NonNull TabLayout tabLayout,
      @NonNull RelativeLayout tabLayoutParent, @NonNull TextView titleCount,
      @NonNull FrameLayout titleLayout, @NonNull LinearLayout titleLearned,
      @NonNull TextView titleNone, @NonNull TextView titlePrefix, @NonNull ImageView userinfoBack,
      @NonNull ImageView userinfoShare, @NonNull TextView userinfoTitleText,
      @NonNull Toolbar userinfoToolbar, @NonNull ViewPager viewpager) {
    this.root = root;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.description = description;
    this.div = div;
    this.doneCount = doneCount;
    this.ingCount = ingCount;
    this.ingHour = ingHour;
    this.navigationBar = navigationBar;
    this.rootLayout = rootLayout;
    this.stateLayout = stateLayout;
    this.switchMode = switchMode;
    this.tabLayout = tabLayout;
    this.tabLayoutParent = tabLayoutParent;
    this.titleCount = titleCount;
    this.titleLayout = titleLayout;
    this.titleLearned = titleLearned;
    this.titleNone = titleNone;
    this.titlePrefix = titlePrefix;
    this.userinfoBack = userinfoBack;
    this.userinfoShare = userinfoShare;
    this.userinfoTitleText = userinfoTitleText;
    this.userinfoToolbar = userinfoToolbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind received.
    return root;
  }

  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when attaching is requested, because inflating with
    // attach true would return the parent instead of the layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_course, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    // bind checks every required view, so an inflated layout that lacks one fails here rather than
    // later.
    return bind(root);
  }

  /**
   * Can wrap a view tree inflated elsewhere, as long as it has every id below and a FrameLayout
   * root.
   */
  @NonNull
  public static ActivityCourseBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the error code below; the return inside runs
    // only when all 23 views are found.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself; a view of another class under this id fails with ClassCastException rather than
      // returning null.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.done_count;
      TextView doneCount = ViewBindings.findChildViewById(rootView, id);
      if (doneCount == null) {
        break missingId;
      }

      id = R.id.ing_count;
      TextView ingCount = ViewBindings.findChildViewById(rootView, id);
      if (ingCount == null) {
        break missingId;
      }

      id = R.id.ing_hour;
      TextView ingHour = ViewBindings.findChildViewById(rootView, id);
      if (ingHour == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      // Looked up as a plain View first, because only its presence is checked before the nested
      // bind.
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as the included root is found, so its own lookups run
      // before root_layout is checked.
      NavigationWithSplashLayoutBinding binding_navigationBar = NavigationWithSplashLayoutBinding.bind(navigationBar);

      id = R.id.root_layout;
      // A CoordinatorLayout inside the FrameLayout root, not the root returned by getRoot.
      CoordinatorLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.state_layout;
      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.switch_mode;
      SwitchCompat switchMode = ViewBindings.findChildViewById(rootView, id);
      if (switchMode == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_parent;
      RelativeLayout tabLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutParent == null) {
        break missingId;
      }

      id = R.id.title_count;
      TextView titleCount = ViewBindings.findChildViewById(rootView, id);
      if (titleCount == null) {
        break missingId;
      }

      id = R.id.title_layout;
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_learned;
      LinearLayout titleLearned = ViewBindings.findChildViewById(rootView, id);
      if (titleLearned == null) {
        break missingId;
      }

      id = R.id.title_none;
      TextView titleNone = ViewBindings.findChildViewById(rootView, id);
      if (titleNone == null) {
        break missingId;
      }

      id = R.id.title_prefix;
      TextView titlePrefix = ViewBindings.findChildViewById(rootView, id);
      if (titlePrefix == null) {
        break missingId;
      }

      id = R.id.userinfo_back;
      ImageView userinfoBack = ViewBindings.findChildViewById(rootView, id);
      if (userinfoBack == null) {
        break missingId;
      }

      id = R.id.userinfo_share;
      ImageView userinfoShare = ViewBindings.findChildViewById(rootView, id);
      if (userinfoShare == null) {
        break missingId;
      }

      id = R.id.userinfo_title_text;
      TextView userinfoTitleText = ViewBindings.findChildViewById(rootView, id);
      if (userinfoTitleText == null) {
        break missingId;
      }

      id = R.id.userinfo_toolbar;
      Toolbar userinfoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (userinfoToolbar == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means none of the 23 ids was missing.
      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a FrameLayout.
      return new ActivityCourseBinding((FrameLayout) rootView, appBar, collapsingToolbar,
          description, div, doneCount, ingCount, ingHour, binding_navigationBar, rootLayout,
          stateLayout, switchMode, tabLayout, tabLayoutParent, titleCount, titleLayout,
          titleLearned, titleNone, titlePrefix, userinfoBack, userinfoShare, userinfoTitleText,
          userinfoToolbar, viewpager);
    }
    // id still holds the id that failed; getResourceName renders it as package:type/entry, so a
    // missing tab_layout is reported with a name ending in id/tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
