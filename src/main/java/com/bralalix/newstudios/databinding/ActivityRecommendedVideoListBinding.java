/*
 * Exposes the seventeen required child views of the recommended video list layout, plus its
 * CoordinatorLayout root, as public final typed fields. Inflation turns the layout resource into a
 * view tree, and bind walks a fixed list of ids, checking each lookup for null before the next one
 * runs. Only when every view is found does bind pass them all, in constructor order, to the
 * private constructor; the first miss instead ends in a NullPointerException naming that id. The
 * fields are assigned once and never change, so a binding stays tied to the single view tree it
 * was built from.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.bralalix.newstudios.R;

/**
 * Instances come only from inflate or bind, because the constructor is private.
 */
public final class ActivityRecommendedVideoListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field below is non-null once bind succeeds and refers to a view inside the same
   * root tree.
   */
  @NonNull
  public final FrameLayout activityListContainer;

  @NonNull
  public final RecyclerView cateFilterCollapseRecyclerView;

  @NonNull
  public final ImageView cateFilterExpandClose;

  @NonNull
  public final LinearLayout cateFilterExpandLayout;

  /**
   * Distinct from cateFilterCollapseRecyclerView: the two are looked up under different ids and
   * are separate views.
   */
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

  /**
   * Typed as the androidx appcompat Toolbar, so the layout must use that class, or a subclass,
   * under this id.
   */
  @NonNull
  public final Toolbar recommendedVideoToolbar;

  @NonNull
  public final ImageView tempBlur;

  /**
   * Parameters follow the field order, and bind must pass the views in exactly this order.
   * Swapping two of the same type, such as two ImageViews or two TextViews, would still compile
   * but put views in the wrong fields.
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
    // Returns the root with its CoordinatorLayout type rather than plain View, so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static ActivityRecommendedVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the root element are not turned into layout params
    // until the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendedVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true requires a non-null parent, since addView below is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_recommended_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendedVideoListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order below and stop at the first null, so with several views missing
    // only the earliest is reported. For example, if cate_filter_layout (seventh) and temp_blur
    // (last) are both absent, the message names cate_filter_layout.
    missingId: {
      id = R.id.activity_list_container;
      // findViewById searches rootView and its descendants; if an id is reused in the layout, only
      // the first match found is bound.
      FrameLayout activityListContainer = rootView.findViewById(id);
      if (activityListContainer == null) {
        break missingId;
      }

      id = R.id.cate_filter_collapse_recyclerView;
      // findViewById is generic, so a view of an unrelated class under this id is not treated as
      // missing: the assignment throws ClassCastException instead.
      RecyclerView cateFilterCollapseRecyclerView = rootView.findViewById(id);
      if (cateFilterCollapseRecyclerView == null) {
        break missingId;
      }

      id = R.id.cate_filter_expand_close;
      ImageView cateFilterExpandClose = rootView.findViewById(id);
      if (cateFilterExpandClose == null) {
        break missingId;
      }

      id = R.id.cate_filter_expand_layout;
      LinearLayout cateFilterExpandLayout = rootView.findViewById(id);
      if (cateFilterExpandLayout == null) {
        break missingId;
      }

      id = R.id.cate_filter_expand_recyclerView;
      RecyclerView cateFilterExpandRecyclerView = rootView.findViewById(id);
      if (cateFilterExpandRecyclerView == null) {
        break missingId;
      }

      id = R.id.cate_filter_label_expand;
      ImageView cateFilterLabelExpand = rootView.findViewById(id);
      if (cateFilterLabelExpand == null) {
        break missingId;
      }

      id = R.id.cate_filter_layout;
      ConstraintLayout cateFilterLayout = rootView.findViewById(id);
      if (cateFilterLayout == null) {
        break missingId;
      }

      id = R.id.recommended_video_appbar;
      AppBarLayout recommendedVideoAppbar = rootView.findViewById(id);
      if (recommendedVideoAppbar == null) {
        break missingId;
      }

      id = R.id.recommended_video_back;
      ImageView recommendedVideoBack = rootView.findViewById(id);
      if (recommendedVideoBack == null) {
        break missingId;
      }

      id = R.id.recommended_video_collapsing_toolbar;
      CollapsingToolbarLayout recommendedVideoCollapsingToolbar = rootView.findViewById(id);
      if (recommendedVideoCollapsingToolbar == null) {
        break missingId;
      }

      // The field is named HeaderDescription, while the id reads
      // recommended_video_header_descrption; the layout must keep the id spelled exactly this way
      // for the lookup to succeed.
      id = R.id.recommended_video_header_descrption;
      TextView recommendedVideoHeaderDescription = rootView.findViewById(id);
      if (recommendedVideoHeaderDescription == null) {
        break missingId;
      }

      id = R.id.recommended_video_header_title;
      TextView recommendedVideoHeaderTitle = rootView.findViewById(id);
      if (recommendedVideoHeaderTitle == null) {
        break missingId;
      }

      id = R.id.recommended_video_image;
      ImageView recommendedVideoImage = rootView.findViewById(id);
      if (recommendedVideoImage == null) {
        break missingId;
      }

      id = R.id.recommended_video_tabbar_layout_parent;
      RelativeLayout recommendedVideoTabbarLayoutParent = rootView.findViewById(id);
      if (recommendedVideoTabbarLayoutParent == null) {
        break missingId;
      }

      id = R.id.recommended_video_title_text;
      TextView recommendedVideoTitleText = rootView.findViewById(id);
      if (recommendedVideoTitleText == null) {
        break missingId;
      }

      id = R.id.recommended_video_toolbar;
      Toolbar recommendedVideoToolbar = rootView.findViewById(id);
      if (recommendedVideoToolbar == null) {
        break missingId;
      }

      id = R.id.temp_blur;
      ImageView tempBlur = rootView.findViewById(id);
      if (tempBlur == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, so a layout whose top element is another
      // type fails with ClassCastException after all seventeen lookups have passed.
      return new ActivityRecommendedVideoListBinding((CoordinatorLayout) rootView,
          activityListContainer, cateFilterCollapseRecyclerView, cateFilterExpandClose,
          cateFilterExpandLayout, cateFilterExpandRecyclerView, cateFilterLabelExpand,
          cateFilterLayout, recommendedVideoAppbar, recommendedVideoBack,
          recommendedVideoCollapsingToolbar, recommendedVideoHeaderDescription,
          recommendedVideoHeaderTitle, recommendedVideoImage, recommendedVideoTabbarLayoutParent,
          recommendedVideoTitleText, recommendedVideoToolbar, tempBlur);
    }
    // Reached only through a break, when id holds the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
