/*
 * Gives typed, final access to the twenty-three required child views of the fragment_discovery2
 * layout, from a coordinator and app bar through a banner, search and ranking views to a tab
 * layout and view pager. inflate creates the layout and passes its root to bind. bind looks the
 * views up one at a time, and the first absent view stops the search and is named in a
 * NullPointerException. Only when all views are found does bind call the private constructor,
 * which copies each view into its field. The root must be a FrameLayout because bind casts it.
 */
package com.ns.module.common.databinding;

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

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ns.module.common.AppResources;
import com.ns.module.common.views.TouchSensitiveAppBarLayout;
import com.dorrono.libs.banner.BannerView;

public final class FragmentDiscovery2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView actionRecyclerView;

  /**
   * Typed as the app's TouchSensitiveAppBarLayout, so the view under the appbar id must be that
   * class or a subclass. A plain app bar there makes bind throw ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final TouchSensitiveAppBarLayout appbar;

  @NonNull
  public final BannerView banner;

  @NonNull
  public final ConstraintLayout bannerContainer;

  /**
   * Bound from the id content and typed SwipeRefreshLayout; it is separate from contentLayout, a
   * ConstraintLayout found under content_layout.
   */
  @NonNull
  public final SwipeRefreshLayout content;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView discoverySearch;

  /**
   * discoverySearchBorderContainer and discoverySearchContainer are two separate FrameLayouts with
   * separate ids.
   */
  @NonNull
  public final FrameLayout discoverySearchBorderContainer;

  @NonNull
  public final TextView discoverySearchBtn;

  @NonNull
  public final FrameLayout discoverySearchContainer;

  @NonNull
  public final ImageView homeUploadPublicView;

  @NonNull
  public final LinearLayout rankContainer;

  @NonNull
  public final TextView rankDate;

  @NonNull
  public final LinearLayout rankListContainer;

  @NonNull
  public final TextView rankMore;

  @NonNull
  public final TextView rankTitle;

  @NonNull
  public final FrameLayout searchBg;

  @NonNull
  public final RelativeLayout tabContainer;

  /**
   * A plain View, so any view class under tab_div satisfies the lookup.
   */
  @NonNull
  public final View tabDiv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CollapsingToolbarLayout userinfoCollapsingToolbar;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private; bind is its only caller and passes views it has already checked for null, so every
   * public field is non-null.
   */
  private FragmentDiscovery2Binding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView actionRecyclerView, @NonNull TouchSensitiveAppBarLayout appbar,
      @NonNull BannerView banner, @NonNull ConstraintLayout bannerContainer,
      @NonNull SwipeRefreshLayout content, @NonNull ConstraintLayout contentLayout,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView discoverySearch,
      @NonNull FrameLayout discoverySearchBorderContainer, @NonNull TextView discoverySearchBtn,
      @NonNull FrameLayout discoverySearchContainer, @NonNull ImageView homeUploadPublicView,
      @NonNull LinearLayout rankContainer, @NonNull TextView rankDate,
      @NonNull LinearLayout rankListContainer, @NonNull TextView rankMore,
      @NonNull TextView rankTitle, @NonNull FrameLayout searchBg,
      @NonNull RelativeLayout tabContainer, @NonNull View tabDiv, @NonNull TabLayout tabLayout,
      @NonNull CollapsingToolbarLayout userinfoCollapsingToolbar, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.actionRecyclerView = actionRecyclerView;
    this.appbar = appbar;
    this.banner = banner;
    this.bannerContainer = bannerContainer;
    this.content = content;
    this.contentLayout = contentLayout;
    this.coordinator = coordinator;
    this.discoverySearch = discoverySearch;
    this.discoverySearchBorderContainer = discoverySearchBorderContainer;
    this.discoverySearchBtn = discoverySearchBtn;
    this.discoverySearchContainer = discoverySearchContainer;
    this.homeUploadPublicView = homeUploadPublicView;
    this.rankContainer = rankContainer;
    this.rankDate = rankDate;
    this.rankListContainer = rankListContainer;
    this.rankMore = rankMore;
    this.rankTitle = rankTitle;
    this.searchBg = searchBg;
    this.tabContainer = tabContainer;
    this.tabDiv = tabDiv;
    this.tabLayout = tabLayout;
    this.userinfoCollapsingToolbar = userinfoCollapsingToolbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscovery2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places getRoot in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscovery2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so inflate returns the layout root itself. When attaching
    // is requested, addView does it, and that needs a non-null parent.
    View root = inflater.inflate(AppResources.Layout.fragment_discovery2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscovery2Binding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first view id that was not found.
    int id;
    missingId: {
      // Lookups follow the field order, actionRecyclerView first and viewpager last. If both
      // banner and viewpager are missing, the exception names banner, because the block exits at
      // the first null.
      id = AppResources.Id.action_recycler_view;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null rather than throwing when nothing matches.
      RecyclerView actionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (actionRecyclerView == null) {
        break missingId;
      }

      id = AppResources.Id.appbar;
      TouchSensitiveAppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = AppResources.Id.banner;
      // The assignment casts to BannerView, so a differently typed view under the banner id throws
      // ClassCastException.
      BannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = AppResources.Id.banner_container;
      ConstraintLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = AppResources.Id.content;
      // This is a SwipeRefreshLayout, whereas the creator list and cate bindings use
      // MagicRefreshLayout, so code shared between them cannot assume a single refresh type.
      SwipeRefreshLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = AppResources.Id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = AppResources.Id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = AppResources.Id.discovery_search;
      TextView discoverySearch = ViewBindings.findChildViewById(rootView, id);
      if (discoverySearch == null) {
        break missingId;
      }

      id = AppResources.Id.discovery_search_border_container;
      FrameLayout discoverySearchBorderContainer = ViewBindings.findChildViewById(rootView, id);
      if (discoverySearchBorderContainer == null) {
        break missingId;
      }

      id = AppResources.Id.discovery_search_btn;
      TextView discoverySearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (discoverySearchBtn == null) {
        break missingId;
      }

      id = AppResources.Id.discovery_search_container;
      FrameLayout discoverySearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (discoverySearchContainer == null) {
        break missingId;
      }

      id = AppResources.Id.home_upload_public_view;
      ImageView homeUploadPublicView = ViewBindings.findChildViewById(rootView, id);
      if (homeUploadPublicView == null) {
        break missingId;
      }

      id = AppResources.Id.rank_container;
      LinearLayout rankContainer = ViewBindings.findChildViewById(rootView, id);
      if (rankContainer == null) {
        break missingId;
      }

      id = AppResources.Id.rank_date;
      TextView rankDate = ViewBindings.findChildViewById(rootView, id);
      if (rankDate == null) {
        break missingId;
      }

      id = AppResources.Id.rank_list_container;
      LinearLayout rankListContainer = ViewBindings.findChildViewById(rootView, id);
      if (rankListContainer == null) {
        break missingId;
      }

      id = AppResources.Id.rank_more;
      TextView rankMore = ViewBindings.findChildViewById(rootView, id);
      if (rankMore == null) {
        break missingId;
      }

      id = AppResources.Id.rank_title;
      TextView rankTitle = ViewBindings.findChildViewById(rootView, id);
      if (rankTitle == null) {
        break missingId;
      }

      id = AppResources.Id.search_bg;
      FrameLayout searchBg = ViewBindings.findChildViewById(rootView, id);
      if (searchBg == null) {
        break missingId;
      }

      id = AppResources.Id.tab_container;
      RelativeLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = AppResources.Id.tab_div;
      View tabDiv = ViewBindings.findChildViewById(rootView, id);
      if (tabDiv == null) {
        break missingId;
      }

      id = AppResources.Id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = AppResources.Id.userinfo_collapsing_toolbar;
      CollapsingToolbarLayout userinfoCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (userinfoCollapsingToolbar == null) {
        break missingId;
      }

      id = AppResources.Id.viewpager;
      // This is the last lookup; reaching the return below means all twenty-three views exist.
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many share a type:
      // discoverySearch and discoverySearchBtn are both TextView, for example, so a swap would
      // compile and silently wire the wrong view.
      return new FragmentDiscovery2Binding((FrameLayout) rootView, actionRecyclerView, appbar,
          banner, bannerContainer, content, contentLayout, coordinator, discoverySearch,
          discoverySearchBorderContainer, discoverySearchBtn, discoverySearchContainer,
          homeUploadPublicView, rankContainer, rankDate, rankListContainer, rankMore, rankTitle,
          searchBg, tabContainer, tabDiv, tabLayout, userinfoCollapsingToolbar, viewpager);
    }
    // Reached only through a break; getResourceName gives a name of the form package:id/banner,
    // which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
