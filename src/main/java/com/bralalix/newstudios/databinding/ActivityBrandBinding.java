/*
 * Holds direct references to the views of the activity_brand layout, so callers can reach them
 * without repeated lookups. Instances come only from bind, called directly or through either
 * inflate overload. inflate builds the view tree from the layout and hands its root to bind. bind
 * looks up each required child by id and passes all of them to the private constructor. If any
 * lookup fails, bind throws instead of returning a partly filled object, so every field of a
 * returned instance is set; the root itself must be a FrameLayout, because bind casts it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.views.CanForbidRecyclerView;
import com.bralalix.newstudios.R;

/**
 * Fixed after construction: every field is final and set once, and the class is final, so no
 * subclass can add state.
 */
public final class ActivityBrandBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * FrameLayout so callers get the concrete root without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout brandAppbar;

  @NonNull
  public final LinearLayout brandFilter;

  @NonNull
  public final TextView brandFilterCate;

  @NonNull
  public final TextView brandFilterCate2;

  @NonNull
  public final ImageView brandFilterCateArrow;

  @NonNull
  public final ImageView brandFilterCateArrow2;

  @NonNull
  public final RelativeLayout brandFilterContainer;

  @NonNull
  public final ConstraintLayout brandFilterLayout;

  @NonNull
  public final ConstraintLayout brandFilterLayout2;

  @NonNull
  public final TextView brandFilterOrder;

  @NonNull
  public final TextView brandFilterOrder2;

  @NonNull
  public final ImageView brandFilterOrderArrow;

  @NonNull
  public final ImageView brandFilterOrderArrow2;

  @NonNull
  public final ImageView brandList;

  @NonNull
  public final CoordinatorLayout brandRootLayout;

  @NonNull
  public final RecyclerView cateRecyclerView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final FrameLayout coverContainer;

  @NonNull
  public final RecyclerView orderRecyclerView;

  /**
   * Typed as CanForbidRecyclerView rather than a plain RecyclerView, so callers can use its extra
   * members without casting; the view under recycler_view must be that class or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final CanForbidRecyclerView recyclerView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout stateLayout;

  @NonNull
  public final CollapsingToolbarLayout userinfoCollapsingToolbar;

  /**
   * Held as a plain View, so only View members are available without a cast.
   */
  @NonNull
  public final View userinfoDiv;

  @NonNull
  public final View userinfoDiv2;

  @NonNull
  public final RelativeLayout userinfoTabbarLayoutParent2;

  /**
   * Private, so the only way to get an instance is through bind, which calls it after every lookup
   * has succeeded; arguments follow the field order, with the root first.
   */
  private ActivityBrandBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout brandAppbar,
      @NonNull LinearLayout brandFilter, @NonNull TextView brandFilterCate,
      @NonNull TextView brandFilterCate2, @NonNull ImageView brandFilterCateArrow,
      @NonNull ImageView brandFilterCateArrow2, @NonNull RelativeLayout brandFilterContainer,
      @NonNull ConstraintLayout brandFilterLayout, @NonNull ConstraintLayout brandFilterLayout2,
      @NonNull TextView brandFilterOrder, @NonNull TextView brandFilterOrder2,
      @NonNull ImageView brandFilterOrderArrow, @NonNull ImageView brandFilterOrderArrow2,
      @NonNull ImageView brandList, @NonNull CoordinatorLayout brandRootLayout,
      @NonNull RecyclerView cateRecyclerView, @NonNull ImageView cover,
      @NonNull FrameLayout coverContainer, @NonNull RecyclerView orderRecyclerView,
      @NonNull CanForbidRecyclerView recyclerView, @NonNull MagicRefreshLayout refreshLayout,
      @NonNull FrameLayout stateLayout, @NonNull CollapsingToolbarLayout userinfoCollapsingToolbar,
      @NonNull View userinfoDiv, @NonNull View userinfoDiv2,
      @NonNull RelativeLayout userinfoTabbarLayoutParent2) {
    this.rootView = rootView;
    this.brandAppbar = brandAppbar;
    this.brandFilter = brandFilter;
    this.brandFilterCate = brandFilterCate;
    this.brandFilterCate2 = brandFilterCate2;
    this.brandFilterCateArrow = brandFilterCateArrow;
    this.brandFilterCateArrow2 = brandFilterCateArrow2;
    this.brandFilterContainer = brandFilterContainer;
    this.brandFilterLayout = brandFilterLayout;
    this.brandFilterLayout2 = brandFilterLayout2;
    this.brandFilterOrder = brandFilterOrder;
    this.brandFilterOrder2 = brandFilterOrder2;
    this.brandFilterOrderArrow = brandFilterOrderArrow;
    this.brandFilterOrderArrow2 = brandFilterOrderArrow2;
    this.brandList = brandList;
    this.brandRootLayout = brandRootLayout;
    this.cateRecyclerView = cateRecyclerView;
    this.cover = cover;
    this.coverContainer = coverContainer;
    this.orderRecyclerView = orderRecyclerView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stateLayout = stateLayout;
    this.userinfoCollapsingToolbar = userinfoCollapsingToolbar;
    this.userinfoDiv = userinfoDiv;
    this.userinfoDiv2 = userinfoDiv2;
    this.userinfoTabbarLayoutParent2 = userinfoTabbarLayoutParent2;
  }

  /**
   * Returns the same FrameLayout object handed to bind, so every public field points into this one
   * tree.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each required view beneath rootView in a fixed order, from brand_appbar to
   * userinfo_tabbar_layout_parent2, and builds the binding only when all of them are found. It
   * inflates nothing, so it can also wrap a tree inflated elsewhere, as long as that tree has
   * every id and its root is a FrameLayout.
   */
  @NonNull
  public static ActivityBrandBinding bind(@NonNull View rootView) {
    // Declared outside the block so that after a break it still holds the id whose lookup just
    // failed, and that id can be named in the exception.
    int id;
    // Labeled block used as a single exit for failures: any null lookup breaks out to the throw
    // below, while success returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.brand_appbar;
      // findChildViewById returns null when no view under rootView carries the id; the declared
      // type of the assignment is trusted, so a view of another class under this id fails with
      // ClassCastException instead of the missing-id error.
      AppBarLayout brandAppbar = ViewBindings.findChildViewById(rootView, id);
      if (brandAppbar == null) {
        break missingId;
      }

      id = R.id.brand_filter;
      LinearLayout brandFilter = ViewBindings.findChildViewById(rootView, id);
      if (brandFilter == null) {
        break missingId;
      }

      // The lookup order decides which id is reported: with brand_appbar and brand_filter present
      // but brand_filter_cate absent, the break happens while id is R.id.brand_filter_cate, and
      // the later ids are never checked.
      id = R.id.brand_filter_cate;
      TextView brandFilterCate = ViewBindings.findChildViewById(rootView, id);
      if (brandFilterCate == null) {
        break missingId;
      }

      id = R.id.brand_filter_cate2;
      TextView brandFilterCate2 = ViewBindings.findChildViewById(rootView, id);
      if (brandFilterCate2 == null) {
        break missingId;
      }

      id = R.id.brand_filter_cate_arrow;
      ImageView brandFilterCateArrow = ViewBindings.findChildViewById(rootView, id);
      if (brandFilterCateArrow == null) {
        break missingId;
      }

      id = R.id.brand_filter_cate_arrow2;
      ImageView brandFilterCateArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (brandFilterCateArrow2 == null) {
        break missingId;
      }

      id = R.id.brand_filter_container;
      RelativeLayout brandFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (brandFilterContainer == null) {
        break missingId;
      }

      id = R.id.brand_filter_layout;
      ConstraintLayout brandFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandFilterLayout == null) {
        break missingId;
      }

      id = R.id.brand_filter_layout2;
      ConstraintLayout brandFilterLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (brandFilterLayout2 == null) {
        break missingId;
      }

      id = R.id.brand_filter_order;
      TextView brandFilterOrder = ViewBindings.findChildViewById(rootView, id);
      if (brandFilterOrder == null) {
        break missingId;
      }

      id = R.id.brand_filter_order2;
      TextView brandFilterOrder2 = ViewBindings.findChildViewById(rootView, id);
      if (brandFilterOrder2 == null) {
        break missingId;
      }

      id = R.id.brand_filter_order_arrow;
      ImageView brandFilterOrderArrow = ViewBindings.findChildViewById(rootView, id);
      if (brandFilterOrderArrow == null) {
        break missingId;
      }

      id = R.id.brand_filter_order_arrow2;
      ImageView brandFilterOrderArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (brandFilterOrderArrow2 == null) {
        break missingId;
      }

      id = R.id.brand_list;
      ImageView brandList = ViewBindings.findChildViewById(rootView, id);
      if (brandList == null) {
        break missingId;
      }

      id = R.id.brand_root_layout;
      CoordinatorLayout brandRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandRootLayout == null) {
        break missingId;
      }

      id = R.id.cate_recycler_view;
      RecyclerView cateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cateRecyclerView == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_container;
      FrameLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.order_recycler_view;
      RecyclerView orderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (orderRecyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      CanForbidRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.state_layout;
      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.userinfo_collapsing_toolbar;
      CollapsingToolbarLayout userinfoCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (userinfoCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.userinfo_div;
      View userinfoDiv = ViewBindings.findChildViewById(rootView, id);
      if (userinfoDiv == null) {
        break missingId;
      }

      id = R.id.userinfo_div2;
      View userinfoDiv2 = ViewBindings.findChildViewById(rootView, id);
      if (userinfoDiv2 == null) {
        break missingId;
      }

      id = R.id.userinfo_tabbar_layout_parent2;
      RelativeLayout userinfoTabbarLayoutParent2 = ViewBindings.findChildViewById(rootView, id);
      if (userinfoTabbarLayoutParent2 == null) {
        break missingId;
      }

      // Reached only after every lookup passed; the cast assumes the layout's root element is a
      // FrameLayout and throws ClassCastException otherwise.
      return new ActivityBrandBinding((FrameLayout) rootView, brandAppbar, brandFilter,
          brandFilterCate, brandFilterCate2, brandFilterCateArrow, brandFilterCateArrow2,
          brandFilterContainer, brandFilterLayout, brandFilterLayout2, brandFilterOrder,
          brandFilterOrder2, brandFilterOrderArrow, brandFilterOrderArrow2, brandList,
          brandRootLayout, cateRecyclerView, cover, coverContainer, orderRecyclerView, recyclerView,
          refreshLayout, stateLayout, userinfoCollapsingToolbar, userinfoDiv, userinfoDiv2,
          userinfoTabbarLayoutParent2);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message tells which
    // layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces the missing id at bind time, instead of leaving a null field to fail
    // at some later use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Shortcut for inflating with no parent and no attach, so the root's layout_ attributes are not
   * resolved against any parent.
   */
  @NonNull
  public static ActivityBrandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false for attachToRoot so that inflate returns the layout's own root rather
    // than parent, which is what bind needs; a non-null parent is still used to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_brand, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, and attaching does not change which children it finds beneath
    // root.
    return bind(root);
  }
}
