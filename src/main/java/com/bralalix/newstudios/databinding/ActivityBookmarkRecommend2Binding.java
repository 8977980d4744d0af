/*
 * Binds the sixteen required child views of the activity_bookmark_recommend2 layout, under a
 * FrameLayout root, to typed public fields. Both inflate methods end in bind, which looks up every
 * child by id in alphabetical order of the id names. If any lookup comes back null, bind stops and
 * throws a NullPointerException naming the id that failed. The private constructor is reached only
 * once all sixteen views are found, so no field of an instance is ever null. The fields are final
 * and refer to the same view tree, so state changed through one field is visible wherever that
 * view is used.
 */
package com.bralalix.newstudios.databinding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.bralalix.newstudios.R;

public final class ActivityBookmarkRecommend2Binding implements ViewBinding {
  /**
   * This is the view handed to bind, cast to FrameLayout. It is exposed through getRoot rather
   * than as a public field.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * This field is typed as SwipeRefreshLayout, so the refresh gesture and its indicator are
   * controlled through it.
   */
  @NonNull
  public final SwipeRefreshLayout content;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView hotRecyclerView;

  @NonNull
  public final ImageView hotRefresh;

  @NonNull
  public final LinearLayout hotSection;

  @NonNull
  public final RecyclerView officialRecyclerView;

  @NonNull
  public final LinearLayout officialSection;

  @NonNull
  public final TextView subscribeBookmark;

  @NonNull
  public final ImageView subscribeBookmarkDot;

  @NonNull
  public final RelativeLayout subscribeBookmarkLayout;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CollapsingToolbarLayout userinfoCollapsingToolbar;

  @NonNull
  public final ViewPager viewpager;

  /**
   * bind is the only caller of this constructor. It passes all sixteen views in field order, and
   * each one has already passed its null check.
   */
  private ActivityBookmarkRecommend2Binding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull SwipeRefreshLayout content,
      @NonNull ConstraintLayout contentLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull RecyclerView hotRecyclerView, @NonNull ImageView hotRefresh,
      @NonNull LinearLayout hotSection, @NonNull RecyclerView officialRecyclerView,
      @NonNull LinearLayout officialSection, @NonNull TextView subscribeBookmark,
      @NonNull ImageView subscribeBookmarkDot, @NonNull RelativeLayout subscribeBookmarkLayout,
      @NonNull LinearLayout tabContainer, @NonNull TabLayout tabLayout,
      @NonNull CollapsingToolbarLayout userinfoCollapsingToolbar, @NonNull ViewPager viewpager) {
    this.root = rootView;
    this.appbar = appbar;
    this.content = content;
    this.contentLayout = contentLayout;
    this.coordinator = coordinator;
    this.hotRecyclerView = hotRecyclerView;
    this.hotRefresh = hotRefresh;
    this.hotSection = hotSection;
    this.officialRecyclerView = officialRecyclerView;
    this.officialSection = officialSection;
    this.subscribeBookmark = subscribeBookmark;
    this.subscribeBookmarkDot = subscribeBookmarkDot;
    this.subscribeBookmarkLayout = subscribeBookmarkLayout;
    this.tabContainer = tabContainer;
    this.tabLayout = tabLayout;
    this.userinfoCollapsingToolbar = userinfoCollapsingToolbar;
    this.viewpager = viewpager;
  }

  /**
   * This override narrows the ViewBinding return type from View to FrameLayout, matching the cast
   * in bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityBookmarkRecommend2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookmarkRecommend2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps parent's layout params while still returning the
    // layout root rather than parent. The addView below then attaches the root, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bookmark_recommend2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookmarkRecommend2Binding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so the break leaves it at the first view not found. For
    // example, if every lookup through tab_container succeeds but tab_layout is absent, id is
    // R.id.tab_layout, and the later views are never looked up.
    int id;
    missingId: {
      id = R.id.appbar;
      // findChildViewById infers its return type from the variable it is assigned to. If the view
      // under an id is of another class, the assignment throws a ClassCastException instead of
      // reaching the null check.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.content;
      SwipeRefreshLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.hot_recyclerView;
      RecyclerView hotRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hotRecyclerView == null) {
        break missingId;
      }

      id = R.id.hot_refresh;
      ImageView hotRefresh = ViewBindings.findChildViewById(rootView, id);
      if (hotRefresh == null) {
        break missingId;
      }

      id = R.id.hot_section;
      LinearLayout hotSection = ViewBindings.findChildViewById(rootView, id);
      if (hotSection == null) {
        break missingId;
      }

      id = R.id.official_recyclerView;
      RecyclerView officialRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (officialRecyclerView == null) {
        break missingId;
      }

      id = R.id.official_section;
      LinearLayout officialSection = ViewBindings.findChildViewById(rootView, id);
      if (officialSection == null) {
        break missingId;
      }

      id = R.id.subscribe_bookmark;
      TextView subscribeBookmark = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBookmark == null) {
        break missingId;
      }

      id = R.id.subscribe_bookmark_dot;
      ImageView subscribeBookmarkDot = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBookmarkDot == null) {
        break missingId;
      }

      id = R.id.subscribe_bookmark_layout;
      RelativeLayout subscribeBookmarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBookmarkLayout == null) {
        break missingId;
      }

      id = R.id.tab_container;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.userinfo_collapsing_toolbar;
      CollapsingToolbarLayout userinfoCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (userinfoCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the view passed to bind is not a FrameLayout.
      return new ActivityBookmarkRecommend2Binding((FrameLayout) rootView, appbar, content,
          contentLayout, coordinator, hotRecyclerView, hotRefresh, hotSection, officialRecyclerView,
          officialSection, subscribeBookmark, subscribeBookmarkDot, subscribeBookmarkLayout,
          tabContainer, tabLayout, userinfoCollapsingToolbar, viewpager);
    }
    // The message carries the full resource name, e.g.
    // "com.bralalix.newstudios:id/hot_refresh" when hot_refresh is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
