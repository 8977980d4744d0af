/*
 * Holds typed references to each id'd view the activity_recommended_video_list layout must
 * contain: ImageViews, TextViews, two RecyclerViews, several layout containers, and an
 * AppBarLayout with a CollapsingToolbarLayout and Toolbar. inflate builds the tree and passes it
 * to bind, which looks up seventeen children in a fixed order and only then calls the private
 * constructor, so no holder can exist with a view missing. Each field is final and set once, and
 * the CoordinatorLayout root is reached through getRoot.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ns.module.common.R;

public final class ActivityRecommendedVideoListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type is CoordinatorLayout because bind
   * casts the incoming root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout activityListContainer;

  @NonNull
  public final RecyclerView cateFilterCollapseRecyclerView;

  @NonNull
  public final ImageView cateFilterExpandClose;

  @NonNull
  public final LinearLayout cateFilterExpandLayout;

  @NonNull
  public final RecyclerView cateFilterExpandRecyclerView;

  @NonNull
  public final ImageView cateFilterLabelExpand;

  @NonNull
  public final ConstraintLayout cateFilterLayout;

  @NonNull
  public final AppBarLayout recommendedVideoAppbar;

  @NonNull
  public final ImageView recommendedVideoBack;

  @NonNull
  public final CollapsingToolbarLayout recommendedVideoCollapsingToolbar;

  @NonNull
  public final TextView recommendedVideoHeaderDescription;

  @NonNull
  public final TextView recommendedVideoHeaderTitle;

  @NonNull
  public final ImageView recommendedVideoImage;

  @NonNull
  public final RelativeLayout recommendedVideoTabbarLayoutParent;

  @NonNull
  public final TextView recommendedVideoTitleText;

  @NonNull
  public final Toolbar recommendedVideoToolbar;

  @NonNull
  public final ImageView tempBlur;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * found. Arguments are positional in field order, so adding a view means changing this
   * signature, the assignments and the call in bind together.
   */
  private ActivityRecommendedVideoListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout activityListContainer,
      @NonNull RecyclerView cateFilterCollapseRecyclerView,
      @NonNull ImageView cateFilterExpandClose, @NonNull LinearLayout cateFilterExpandLayout,
      @NonNull RecyclerView cateFilterExpandRecyclerView, @NonNull ImageView cateFilterLabelExpand,
      @NonNull ConstraintLayout cateFilterLayout, @NonNull AppBarLayout recommendedVideoAppbar,
      @NonNull ImageView recommendedVideoBack,
      @NonNull CollapsingToolbarLayout recommendedVideoCollapsingToolbar,
      @NonNull TextView recommendedVideoHeaderDescription,
      @NonNull TextView recommendedVideoHeaderTitle, @NonNull ImageView recommendedVideoImage,
      @NonNull RelativeLayout recommendedVideoTabbarLayoutParent,
      @NonNull TextView recommendedVideoTitleText, @NonNull Toolbar recommendedVideoToolbar,
      @NonNull ImageView tempBlur) {
    this.rootView = rootView;
    this.activityListContainer = activityListContainer;
    this.cateFilterCollapseRecyclerView = cateFilterCollapseRecyclerView;
    this.cateFilterExpandClose = cateFilterExpandClose;
    this.cateFilterExpandLayout = cateFilterExpandLayout;
    this.cateFilterExpandRecyclerView = cateFilterExpandRecyclerView;
    this.cateFilterLabelExpand = cateFilterLabelExpand;
    this.cateFilterLayout = cateFilterLayout;
    this.recommendedVideoAppbar = recommendedVideoAppbar;
    this.recommendedVideoBack = recommendedVideoBack;
    this.recommendedVideoCollapsingToolbar = recommendedVideoCollapsingToolbar;
    this.recommendedVideoHeaderDescription = recommendedVideoHeaderDescription;
    this.recommendedVideoHeaderTitle = recommendedVideoHeaderTitle;
    this.recommendedVideoImage = recommendedVideoImage;
    this.recommendedVideoTabbarLayoutParent = recommendedVideoTabbarLayoutParent;
    this.recommendedVideoTitleText = recommendedVideoTitleText;
    this.recommendedVideoToolbar = recommendedVideoToolbar;
    this.tempBlur = tempBlur;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendedVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes from the XML have no parent to build layout
    // params from, and the tree stays detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendedVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's own root rather than parent. The
    // manual add comes before bind, so if bind throws, root has already been added to parent.
    View root = inflater.inflate(R.layout.activity_recommended_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendedVideoListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups run in field order, and the first id that finds nothing ends the block, so the
    // exception names only that view even if later ones are missing too. Example: if
    // cate_filter_layout is absent, the six earlier lookups succeed, id holds
    // R.id.cate_filter_layout at the break, and the message reports its resource name.
    missingId: {
      id = R.id.activity_list_container;
      // findChildViewById is generic, so the result is cast to the assignment's type. A view that
      // has this id but a different class fails with ClassCastException instead of taking the
      // missing-view path.
      FrameLayout activityListContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityListContainer == null) {
        break missingId;
      }

      id = R.id.cate_filter_collapse_recyclerView;
      RecyclerView cateFilterCollapseRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cateFilterCollapseRecyclerView == null) {
        break missingId;
      }

      id = R.id.cate_filter_expand_close;
      ImageView cateFilterExpandClose = ViewBindings.findChildViewById(rootView, id);
      if (cateFilterExpandClose == null) {
        break missingId;
      }

      id = R.id.cate_filter_expand_layout;
      LinearLayout cateFilterExpandLayout = ViewBindings.findChildViewById(rootView, id);
      if (cateFilterExpandLayout == null) {
        break missingId;
      }

      id = R.id.cate_filter_expand_recyclerView;
      RecyclerView cateFilterExpandRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cateFilterExpandRecyclerView == null) {
        break missingId;
      }

      id = R.id.cate_filter_label_expand;
      ImageView cateFilterLabelExpand = ViewBindings.findChildViewById(rootView, id);
      if (cateFilterLabelExpand == null) {
        break missingId;
      }

      id = R.id.cate_filter_layout;
      ConstraintLayout cateFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (cateFilterLayout == null) {
        break missingId;
      }

      id = R.id.recommended_video_appbar;
      AppBarLayout recommendedVideoAppbar = ViewBindings.findChildViewById(rootView, id);
      if (recommendedVideoAppbar == null) {
        break missingId;
      }

      id = R.id.recommended_video_back;
      ImageView recommendedVideoBack = ViewBindings.findChildViewById(rootView, id);
      if (recommendedVideoBack == null) {
        break missingId;
      }

      id = R.id.recommended_video_collapsing_toolbar;
      CollapsingToolbarLayout recommendedVideoCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (recommendedVideoCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.recommended_video_header_descrption;
      TextView recommendedVideoHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (recommendedVideoHeaderDescription == null) {
        break missingId;
      }

      id = R.id.recommended_video_header_title;
      TextView recommendedVideoHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendedVideoHeaderTitle == null) {
        break missingId;
      }

      id = R.id.recommended_video_image;
      ImageView recommendedVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (recommendedVideoImage == null) {
        break missingId;
      }

      id = R.id.recommended_video_tabbar_layout_parent;
      RelativeLayout recommendedVideoTabbarLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (recommendedVideoTabbarLayoutParent == null) {
        break missingId;
      }

      id = R.id.recommended_video_title_text;
      TextView recommendedVideoTitleText = ViewBindings.findChildViewById(rootView, id);
      if (recommendedVideoTitleText == null) {
        break missingId;
      }

      id = R.id.recommended_video_toolbar;
      Toolbar recommendedVideoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (recommendedVideoToolbar == null) {
        break missingId;
      }

      id = R.id.temp_blur;
      ImageView tempBlur = ViewBindings.findChildViewById(rootView, id);
      if (tempBlur == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. Casting rootView to CoordinatorLayout
      // throws ClassCastException if bind is given a tree with a different root type.
      return new ActivityRecommendedVideoListBinding((CoordinatorLayout) rootView,
          activityListContainer, cateFilterCollapseRecyclerView, cateFilterExpandClose,
          cateFilterExpandLayout, cateFilterExpandRecyclerView, cateFilterLabelExpand,
          cateFilterLayout, recommendedVideoAppbar, recommendedVideoBack,
          recommendedVideoCollapsingToolbar, recommendedVideoHeaderDescription,
          recommendedVideoHeaderTitle, recommendedVideoImage, recommendedVideoTabbarLayoutParent,
          recommendedVideoTitleText, recommendedVideoToolbar, tempBlur);
    }
    // Reached only through a break. id still holds the identifier of the failed lookup, which
    // getResourceName turns into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any holder exists, so callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
