/*
 * Maps each view of the activity_course_detail layout to a typed final field, so callers reach
 * those views without looking them up again. Both inflate overloads build the view tree from that
 * layout and end in bind, which also accepts a tree inflated elsewhere. bind looks up every
 * required id under the root in a fixed order. It stops at the first id that is absent and throws
 * a NullPointerException naming it; otherwise it passes all the views to the private constructor.
 * A finished binding only holds references: each field is set once and never changes.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ns.module.common.views.NSLoadingProgressBar;
import com.ns.module.edu.databinding.EduCourseDetailNavBinding;
import com.bralalix.newstudios.R;

/**
 * Every field is final and assigned only by the private constructor, so instances come only from
 * bind, either directly or through inflate.
 */
public final class ActivityCourseDetailBinding implements ViewBinding {
  /**
   * The outermost FrameLayout of the tree, kept private and exposed through getRoot. It is the
   * view that bind received, cast to FrameLayout, and it is not looked up by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottom;

  /**
   * Not a View but the binding of an included layout. bind finds that layout's root by
   * R.id.bottom_nav and wraps it, so the included layout's views are reached through this object.
   */
  @NonNull
  public final EduCourseDetailNavBinding bottomNav;

  @NonNull
  public final TextView description;

  @NonNull
  public final RelativeLayout errorNav;

  @NonNull
  public final TextView errorRetry;

  /**
   * None of the errorVip views below is optional: if a layout variant lacks any one of their ids,
   * bind throws instead of leaving that field null.
   */
  @NonNull
  public final ConstraintLayout errorVipB;

  @NonNull
  public final TextView errorVipBDescription;

  @NonNull
  public final TextView errorVipBLeft;

  @NonNull
  public final TextView errorVipBTitle;

  @NonNull
  public final ImageView errorVipBack;

  @NonNull
  public final FrameLayout errorVipLayout;

  @NonNull
  public final ConstraintLayout errorVipLbrv;

  @NonNull
  public final TextView errorVipLbrvDescription;

  @NonNull
  public final TextView errorVipLbrvLeft;

  @NonNull
  public final TextView errorVipLbrvRight;

  @NonNull
  public final TextView errorVipLbrvTitle;

  @NonNull
  public final ConstraintLayout errorVipLbry;

  @NonNull
  public final TextView errorVipLbryDescription;

  @NonNull
  public final TextView errorVipLbryLeft;

  @NonNull
  public final TextView errorVipLbryRight;

  @NonNull
  public final TextView errorVipLbryTitle;

  @NonNull
  public final LinearLayout errorVipLearn;

  @NonNull
  public final LinearLayout errorVipNormal;

  @NonNull
  public final TextView errorVipNormalDescription;

  @NonNull
  public final TextView errorVipNormalTitle;

  @NonNull
  public final TextView errorVipNormalVip;

  @NonNull
  public final ImageView errorVipShare;

  @NonNull
  public final LinearLayout errorVipYear;

  @NonNull
  public final TextView errorVipYearDescription;

  @NonNull
  public final TextView errorVipYearTitle;

  @NonNull
  public final TextView errorVipYearVip;

  /**
   * Bound from R.id.learn and separate from errorVipLearn, which is a LinearLayout found by
   * R.id.error_vip_learn.
   */
  @NonNull
  public final TextView learn;

  /**
   * A ConstraintLayout found by R.id.root_layout below the root; it is a different view from
   * rootView, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout top;

  @NonNull
  public final FrameLayout videoContainer;

  /**
   * Its id R.id.videoControlLoading is camel case, unlike the other ids here, so the lookup in
   * bind depends on that exact spelling in the layout.
   */
  @NonNull
  public final NSLoadingProgressBar videoControlLoading;

  @NonNull
  public final FrameLayout videoEnd;

  @NonNull
  public final FrameLayout videoError;

  @NonNull
  public final FrameLayout videoLoading;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only bind calls this, passing arguments in field declaration order, and each one is stored
   * unchanged. Many parameters share a type, such as TextView, so swapping two of them would still
   * compile but would tie fields to the wrong views.
   */
  private ActivityCourseDetailBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bottom,
      @NonNull EduCourseDetailNavBinding bottomNav, @NonNull TextView description,
      @NonNull RelativeLayout errorNav, @NonNull TextView errorRetry,
      @NonNull ConstraintLayout errorVipB, @NonNull TextView errorVipBDescription,
      @NonNull TextView errorVipBLeft, @NonNull TextView errorVipBTitle,
      @NonNull ImageView errorVipBack, @NonNull FrameLayout errorVipLayout,
      @NonNull ConstraintLayout errorVipLbrv, @NonNull TextView errorVipLbrvDescription,
      @NonNull TextView errorVipLbrvLeft, @NonNull TextView errorVipLbrvRight,
      @NonNull TextView errorVipLbrvTitle, @NonNull ConstraintLayout errorVipLbry,
      @NonNull TextView errorVipLbryDescription, @NonNull TextView errorVipLbryLeft,
      @NonNull TextView errorVipLbryRight, @NonNull TextView errorVipLbryTitle,
      @NonNull LinearLayout errorVipLearn, @NonNull LinearLayout errorVipNormal,
      @NonNull TextView errorVipNormalDescription, @NonNull TextView errorVipNormalTitle,
      @NonNull TextView errorVipNormalVip, @NonNull ImageView errorVipShare,
      @NonNull LinearLayout errorVipYear, @NonNull TextView errorVipYearDescription,
      @NonNull TextView errorVipYearTitle, @NonNull TextView errorVipYearVip,
      @NonNull TextView learn, @NonNull ConstraintLayout rootLayout, @NonNull TabLayout tab,
      @NonNull TextView title, @NonNull FrameLayout top, @NonNull FrameLayout videoContainer,
      @NonNull NSLoadingProgressBar videoControlLoading, @NonNull FrameLayout videoEnd,
      @NonNull FrameLayout videoError, @NonNull FrameLayout videoLoading,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.bottom = bottom;
    // Stores the nested binding built in bind, not the raw included view.
    this.bottomNav = bottomNav;
    this.description = description;
    this.errorNav = errorNav;
    this.errorRetry = errorRetry;
    this.errorVipB = errorVipB;
    this.errorVipBDescription = errorVipBDescription;
    this.errorVipBLeft = errorVipBLeft;
    this.errorVipBTitle = errorVipBTitle;
    this.errorVipBack = errorVipBack;
    this.errorVipLayout = errorVipLayout;
    this.errorVipLbrv = errorVipLbrv;
    this.errorVipLbrvDescription = errorVipLbrvDescription;
    this.errorVipLbrvLeft = errorVipLbrvLeft;
    this.errorVipLbrvRight = errorVipLbrvRight;
    this.errorVipLbrvTitle = errorVipLbrvTitle;
    this.errorVipLbry = errorVipLbry;
    this.errorVipLbryDescription = errorVipLbryDescription;
    this.errorVipLbryLeft = errorVipLbryLeft;
    this.errorVipLbryRight = errorVipLbryRight;
    this.errorVipLbryTitle = errorVipLbryTitle;
    this.errorVipLearn = errorVipLearn;
    this.errorVipNormal = errorVipNormal;
    this.errorVipNormalDescription = errorVipNormalDescription;
    this.errorVipNormalTitle = errorVipNormalTitle;
    this.errorVipNormalVip = errorVipNormalVip;
    this.errorVipShare = errorVipShare;
    this.errorVipYear = errorVipYear;
    this.errorVipYearDescription = errorVipYearDescription;
    this.errorVipYearTitle = errorVipYearTitle;
    this.errorVipYearVip = errorVipYearVip;
    this.learn = learn;
    this.rootLayout = rootLayout;
    this.tab = tab;
    this.title = title;
    this.top = top;
    this.videoContainer = videoContainer;
    this.videoControlLoading = videoControlLoading;
    this.videoEnd = videoEnd;
    this.videoError = videoError;
    this.videoLoading = videoLoading;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that was passed to bind; the narrowed return type spares
    // callers a cast from View.
    return rootView;
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout params are not resolved against
    // any container, and the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. Passing parent still lets
    // the inflater build layout params for the root, and the single addView below then attaches it
    // exactly once. With attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_course_detail, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent; bind then works on this same root, so getRoot
      // returns the attached view.
      parent.addView(root);
    }
    // Every path ends in bind, so a freshly inflated tree that lacks a required id fails in the
    // same way as a tree passed in directly.
    return bind(root);
  }

  @NonNull
  public static ActivityCourseDetailBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the lookup in progress, so after a break it names the
    // view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, while full success
    // returns from inside it, so the throw runs only when a view is missing. For example, if
    // R.id.tab is absent, the 33 earlier lookups succeed, id equals R.id.tab at the break, and the
    // message names tab.
    missingId: {
      id = R.id.bottom;
      // findChildViewById returns null rather than throwing when the id is absent. Its generic
      // result is cast to the local's type, so a view of another class under this id fails here
      // with ClassCastException instead of the missing-id error.
      FrameLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom_nav;
      // The included layout is fetched as a plain View because only its root is needed here; the
      // nested binding's bind resolves that layout's own children.
      View bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so its work is already done even
      // if a later id proves missing and the whole result is dropped.
      EduCourseDetailNavBinding bottomNavBinding = EduCourseDetailNavBinding.bind(bottomNav);

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.error_nav;
      RelativeLayout errorNav = ViewBindings.findChildViewById(rootView, id);
      if (errorNav == null) {
        break missingId;
      }

      id = R.id.error_retry;
      TextView errorRetry = ViewBindings.findChildViewById(rootView, id);
      if (errorRetry == null) {
        break missingId;
      }

      id = R.id.error_vip_b;
      ConstraintLayout errorVipB = ViewBindings.findChildViewById(rootView, id);
      if (errorVipB == null) {
        break missingId;
      }

      id = R.id.error_vip_b_description;
      TextView errorVipBDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorVipBDescription == null) {
        break missingId;
      }

      id = R.id.error_vip_b_left;
      TextView errorVipBLeft = ViewBindings.findChildViewById(rootView, id);
      if (errorVipBLeft == null) {
        break missingId;
      }

      id = R.id.error_vip_b_title;
      TextView errorVipBTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorVipBTitle == null) {
        break missingId;
      }

      id = R.id.error_vip_back;
      ImageView errorVipBack = ViewBindings.findChildViewById(rootView, id);
      if (errorVipBack == null) {
        break missingId;
      }

      id = R.id.error_vip_layout;
      FrameLayout errorVipLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorVipLayout == null) {
        break missingId;
      }

      id = R.id.error_vip_lbrv;
      ConstraintLayout errorVipLbrv = ViewBindings.findChildViewById(rootView, id);
      if (errorVipLbrv == null) {
        break missingId;
      }

      id = R.id.error_vip_lbrv_description;
      TextView errorVipLbrvDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorVipLbrvDescription == null) {
        break missingId;
      }

      id = R.id.error_vip_lbrv_left;
      TextView errorVipLbrvLeft = ViewBindings.findChildViewById(rootView, id);
      if (errorVipLbrvLeft == null) {
        break missingId;
      }

      id = R.id.error_vip_lbrv_right;
      TextView errorVipLbrvRight = ViewBindings.findChildViewById(rootView, id);
      if (errorVipLbrvRight == null) {
        break missingId;
      }

      id = R.id.error_vip_lbrv_title;
      TextView errorVipLbrvTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorVipLbrvTitle == null) {
        break missingId;
      }

      id = R.id.error_vip_lbry;
      ConstraintLayout errorVipLbry = ViewBindings.findChildViewById(rootView, id);
      if (errorVipLbry == null) {
        break missingId;
      }

      id = R.id.error_vip_lbry_description;
      TextView errorVipLbryDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorVipLbryDescription == null) {
        break missingId;
      }

      id = R.id.error_vip_lbry_left;
      TextView errorVipLbryLeft = ViewBindings.findChildViewById(rootView, id);
      if (errorVipLbryLeft == null) {
        break missingId;
      }

      id = R.id.error_vip_lbry_right;
      TextView errorVipLbryRight = ViewBindings.findChildViewById(rootView, id);
      if (errorVipLbryRight == null) {
        break missingId;
      }

      id = R.id.error_vip_lbry_title;
      TextView errorVipLbryTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorVipLbryTitle == null) {
        break missingId;
      }

      id = R.id.error_vip_learn;
      LinearLayout errorVipLearn = ViewBindings.findChildViewById(rootView, id);
      if (errorVipLearn == null) {
        break missingId;
      }

      id = R.id.error_vip_normal;
      LinearLayout errorVipNormal = ViewBindings.findChildViewById(rootView, id);
      if (errorVipNormal == null) {
        break missingId;
      }

      id = R.id.error_vip_normal_description;
      TextView errorVipNormalDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorVipNormalDescription == null) {
        break missingId;
      }

      id = R.id.error_vip_normal_title;
      TextView errorVipNormalTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorVipNormalTitle == null) {
        break missingId;
      }

      id = R.id.error_vip_normal_vip;
      TextView errorVipNormalVip = ViewBindings.findChildViewById(rootView, id);
      if (errorVipNormalVip == null) {
        break missingId;
      }

      id = R.id.error_vip_share;
      ImageView errorVipShare = ViewBindings.findChildViewById(rootView, id);
      if (errorVipShare == null) {
        break missingId;
      }

      id = R.id.error_vip_year;
      LinearLayout errorVipYear = ViewBindings.findChildViewById(rootView, id);
      if (errorVipYear == null) {
        break missingId;
      }

      id = R.id.error_vip_year_description;
      TextView errorVipYearDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorVipYearDescription == null) {
        break missingId;
      }

      id = R.id.error_vip_year_title;
      TextView errorVipYearTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorVipYearTitle == null) {
        break missingId;
      }

      id = R.id.error_vip_year_vip;
      TextView errorVipYearVip = ViewBindings.findChildViewById(rootView, id);
      if (errorVipYearVip == null) {
        break missingId;
      }

      id = R.id.learn;
      TextView learn = ViewBindings.findChildViewById(rootView, id);
      if (learn == null) {
        break missingId;
      }

      id = R.id.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      FrameLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.videoControlLoading;
      NSLoadingProgressBar videoControlLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoControlLoading == null) {
        break missingId;
      }

      id = R.id.video_end;
      FrameLayout videoEnd = ViewBindings.findChildViewById(rootView, id);
      if (videoEnd == null) {
        break missingId;
      }

      id = R.id.video_error;
      FrameLayout videoError = ViewBindings.findChildViewById(rootView, id);
      if (videoError == null) {
        break missingId;
      }

      id = R.id.video_loading;
      FrameLayout videoLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoLoading == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // This is the last of the 42 required lookups; passing it means every child was found.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. A root of another type fails here with
      // ClassCastException, and only after every lookup has succeeded.
      return new ActivityCourseDetailBinding((FrameLayout) rootView, bottom, bottomNavBinding,
          description, errorNav, errorRetry, errorVipB, errorVipBDescription, errorVipBLeft,
          errorVipBTitle, errorVipBack, errorVipLayout, errorVipLbrv, errorVipLbrvDescription,
          errorVipLbrvLeft, errorVipLbrvRight, errorVipLbrvTitle, errorVipLbry,
          errorVipLbryDescription, errorVipLbryLeft, errorVipLbryRight, errorVipLbryTitle,
          errorVipLearn, errorVipNormal, errorVipNormalDescription, errorVipNormalTitle,
          errorVipNormalVip, errorVipShare, errorVipYear, errorVipYearDescription,
          errorVipYearTitle, errorVipYearVip, learn, rootLayout, tab, title, top, videoContainer,
          videoControlLoading, videoEnd, videoError, videoLoading, viewPager);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, for example one ending in id/view_pager, so the message shows which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a missing view surface at bind time rather than as a null field later; a
    // partial binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
