/*
 * Binds the activity_visitor_records_layout resource to typed view references. Both inflate
 * methods build the view tree and pass it to bind. bind can also be called directly on a tree
 * inflated elsewhere. bind looks up each required child by id, and only when all are found does it
 * call the private constructor. A successful bind yields an object whose 36 view fields are all
 * non-null and fixed for its lifetime. A missing child instead ends in a NullPointerException
 * naming that id, so no partly filled binding is ever returned.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

/**
 * Instances exist only through bind, so holding one guarantees every listed view was present in
 * the tree it was bound to.
 */
public final class ActivityVisitorRecordsLayoutBinding implements ViewBinding {
  /**
   * The exact view given to bind, cast to FrameLayout, and the value getRoot returns.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is the view bind found under the matching snake_case id, for instance
   * filterAllTitleTip from filter_all_title_tip. Its declared type must match the element in the
   * layout, because bind assigns the lookup result straight to that type and a mismatch throws
   * ClassCastException there.
   */
  @NonNull
  public final ImageView blurBlurTip;

  @NonNull
  public final ImageView blurTip;

  @NonNull
  public final TextView filterAll;

  @NonNull
  public final LinearLayout filterAllLayout;

  @NonNull
  public final TextView filterAllTitle;

  @NonNull
  public final ImageView filterAllTitleTip;

  @NonNull
  public final TextView filterAllUnit;

  @NonNull
  public final TextView filterBlur;

  @NonNull
  public final ImageView filterBlurAll;

  @NonNull
  public final LinearLayout filterBlurAllLayout;

  @NonNull
  public final TextView filterBlurAllTitle;

  @NonNull
  public final ImageView filterBlurAllTitleTip;

  /**
   * Declared as an ImageView, unlike the TextView filterAllUnit, so callers must treat it as an
   * image view; the lookup in bind uses the same type.
   */
  @NonNull
  public final ImageView filterBlurAllUnit;

  @NonNull
  public final ImageView filterBlurBlur;

  @NonNull
  public final ConstraintLayout filterBlurBlurTab;

  @NonNull
  public final TextView filterBlurBlurTitle;

  @NonNull
  public final LinearLayout filterBlurLayout;

  @NonNull
  public final ConstraintLayout filterBlurTab;

  @NonNull
  public final TextView filterBlurTitle;

  @NonNull
  public final TextView filterBlurUnit;

  @NonNull
  public final ImageView filterBlurYesterday;

  @NonNull
  public final ConstraintLayout filterBlurYesterdayLayout;

  @NonNull
  public final TextView filterBlurYesterdayTitle;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final TextView filterYesterday;

  @NonNull
  public final ConstraintLayout filterYesterdayLayout;

  @NonNull
  public final TextView filterYesterdayTitle;

  @NonNull
  public final TextView filterYesterdayUnit;

  /**
   * Found by id like the others; bind checks only that it exists somewhere under the root, not how
   * it is nested relative to refreshLayout.
   */
  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final ImageView trendBlurIcon;

  @NonNull
  public final LinearLayout trendBlurLayout;

  @NonNull
  public final ImageView trendBlurText;

  @NonNull
  public final ImageView trendIcon;

  @NonNull
  public final LinearLayout trendLayout;

  @NonNull
  public final TextView trendText;

  /**
   * Only bind calls this, after every argument has passed its null check. Adding a view means
   * adding a field, a parameter here, its assignment and a matching lookup in bind, with the
   * arguments kept in the same order as these parameters.
   */
  private ActivityVisitorRecordsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView blurBlurTip, @NonNull ImageView blurTip, @NonNull TextView filterAll,
      @NonNull LinearLayout filterAllLayout, @NonNull TextView filterAllTitle,
      @NonNull ImageView filterAllTitleTip, @NonNull TextView filterAllUnit,
      @NonNull TextView filterBlur, @NonNull ImageView filterBlurAll,
      @NonNull LinearLayout filterBlurAllLayout, @NonNull TextView filterBlurAllTitle,
      @NonNull ImageView filterBlurAllTitleTip, @NonNull ImageView filterBlurAllUnit,
      @NonNull ImageView filterBlurBlur, @NonNull ConstraintLayout filterBlurBlurTab,
      @NonNull TextView filterBlurBlurTitle, @NonNull LinearLayout filterBlurLayout,
      @NonNull ConstraintLayout filterBlurTab, @NonNull TextView filterBlurTitle,
      @NonNull TextView filterBlurUnit, @NonNull ImageView filterBlurYesterday,
      @NonNull ConstraintLayout filterBlurYesterdayLayout,
      @NonNull TextView filterBlurYesterdayTitle, @NonNull LinearLayout filterLayout,
      @NonNull TextView filterYesterday, @NonNull ConstraintLayout filterYesterdayLayout,
      @NonNull TextView filterYesterdayTitle, @NonNull TextView filterYesterdayUnit,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull MagicRefreshLayout refreshLayout,
      @NonNull ImageView trendBlurIcon, @NonNull LinearLayout trendBlurLayout,
      @NonNull ImageView trendBlurText, @NonNull ImageView trendIcon,
      @NonNull LinearLayout trendLayout, @NonNull TextView trendText) {
    this.rootView = rootView;
    this.blurBlurTip = blurBlurTip;
    this.blurTip = blurTip;
    this.filterAll = filterAll;
    this.filterAllLayout = filterAllLayout;
    this.filterAllTitle = filterAllTitle;
    this.filterAllTitleTip = filterAllTitleTip;
    this.filterAllUnit = filterAllUnit;
    this.filterBlur = filterBlur;
    this.filterBlurAll = filterBlurAll;
    this.filterBlurAllLayout = filterBlurAllLayout;
    this.filterBlurAllTitle = filterBlurAllTitle;
    this.filterBlurAllTitleTip = filterBlurAllTitleTip;
    this.filterBlurAllUnit = filterBlurAllUnit;
    this.filterBlurBlur = filterBlurBlur;
    this.filterBlurBlurTab = filterBlurBlurTab;
    this.filterBlurBlurTitle = filterBlurBlurTitle;
    this.filterBlurLayout = filterBlurLayout;
    this.filterBlurTab = filterBlurTab;
    this.filterBlurTitle = filterBlurTitle;
    this.filterBlurUnit = filterBlurUnit;
    this.filterBlurYesterday = filterBlurYesterday;
    this.filterBlurYesterdayLayout = filterBlurYesterdayLayout;
    this.filterBlurYesterdayTitle = filterBlurYesterdayTitle;
    this.filterLayout = filterLayout;
    this.filterYesterday = filterYesterday;
    this.filterYesterdayLayout = filterYesterdayLayout;
    this.filterYesterdayTitle = filterYesterdayTitle;
    this.filterYesterdayUnit = filterYesterdayUnit;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.trendBlurIcon = trendBlurIcon;
    this.trendBlurLayout = trendBlurLayout;
    this.trendBlurText = trendBlurText;
    this.trendIcon = trendIcon;
    this.trendLayout = trendLayout;
    this.trendText = trendText;
  }

  /**
   * The outermost view of the layout, which a caller hands to setContentView or adds to a
   * container; it is the same object as the view passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout parameters are not resolved against any container
   * and the result is left detached.
   */
  @NonNull
  public static ActivityVisitorRecordsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach forced to false, then adds the root by hand. The root keeps parameters
   * built for parent's type, and bind always receives the layout's own root rather than the
   * parent.
   */
  @NonNull
  public static ActivityVisitorRecordsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to true, LayoutInflater would return parent instead of the inflated root,
    // and bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.activity_visitor_records_layout, parent, false);
    // A true flag with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child id surfaces here as a NullPointerException, after the root may already
    // have been added to parent.
    return bind(root);
  }

  /**
   * Lookups run in the order written, so only the first absent id is reported. For example, if
   * both filter_all and trend_text are missing, the message names filter_all and the later lookups
   * never run.
   */
  @NonNull
  public static ActivityVisitorRecordsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view; id then names the missing one.
    int id;
    // Falling out of this block through a break is the only way to reach the throw below; the
    // success path returns from inside it.
    missingId: {
      id = R.id.blur_blur_tip;
      ImageView blurBlurTip = ViewBindings.findChildViewById(rootView, id);
      if (blurBlurTip == null) {
        break missingId;
      }

      id = R.id.blur_tip;
      ImageView blurTip = ViewBindings.findChildViewById(rootView, id);
      if (blurTip == null) {
        break missingId;
      }

      id = R.id.filter_all;
      TextView filterAll = ViewBindings.findChildViewById(rootView, id);
      if (filterAll == null) {
        break missingId;
      }

      id = R.id.filter_all_layout;
      LinearLayout filterAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterAllLayout == null) {
        break missingId;
      }

      id = R.id.filter_all_title;
      TextView filterAllTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterAllTitle == null) {
        break missingId;
      }

      id = R.id.filter_all_title_tip;
      ImageView filterAllTitleTip = ViewBindings.findChildViewById(rootView, id);
      if (filterAllTitleTip == null) {
        break missingId;
      }

      id = R.id.filter_all_unit;
      TextView filterAllUnit = ViewBindings.findChildViewById(rootView, id);
      if (filterAllUnit == null) {
        break missingId;
      }

      id = R.id.filter_blur;
      TextView filterBlur = ViewBindings.findChildViewById(rootView, id);
      if (filterBlur == null) {
        break missingId;
      }

      id = R.id.filter_blur_all;
      ImageView filterBlurAll = ViewBindings.findChildViewById(rootView, id);
      if (filterBlurAll == null) {
        break missingId;
      }

      id = R.id.filter_blur_all_layout;
      LinearLayout filterBlurAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterBlurAllLayout == null) {
        break missingId;
      }

      id = R.id.filter_blur_all_title;
      TextView filterBlurAllTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterBlurAllTitle == null) {
        break missingId;
      }

      id = R.id.filter_blur_all_title_tip;
      ImageView filterBlurAllTitleTip = ViewBindings.findChildViewById(rootView, id);
      if (filterBlurAllTitleTip == null) {
        break missingId;
      }

      id = R.id.filter_blur_all_unit;
      ImageView filterBlurAllUnit = ViewBindings.findChildViewById(rootView, id);
      if (filterBlurAllUnit == null) {
        break missingId;
      }

      id = R.id.filter_blur_blur;
      ImageView filterBlurBlur = ViewBindings.findChildViewById(rootView, id);
      if (filterBlurBlur == null) {
        break missingId;
      }

      id = R.id.filter_blur_blur_tab;
      ConstraintLayout filterBlurBlurTab = ViewBindings.findChildViewById(rootView, id);
      if (filterBlurBlurTab == null) {
        break missingId;
      }

      id = R.id.filter_blur_blur_title;
      TextView filterBlurBlurTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterBlurBlurTitle == null) {
        break missingId;
      }

      id = R.id.filter_blur_layout;
      LinearLayout filterBlurLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterBlurLayout == null) {
        break missingId;
      }

      id = R.id.filter_blur_tab;
      ConstraintLayout filterBlurTab = ViewBindings.findChildViewById(rootView, id);
      if (filterBlurTab == null) {
        break missingId;
      }

      id = R.id.filter_blur_title;
      TextView filterBlurTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterBlurTitle == null) {
        break missingId;
      }

      id = R.id.filter_blur_unit;
      TextView filterBlurUnit = ViewBindings.findChildViewById(rootView, id);
      if (filterBlurUnit == null) {
        break missingId;
      }

      id = R.id.filter_blur_yesterday;
      ImageView filterBlurYesterday = ViewBindings.findChildViewById(rootView, id);
      if (filterBlurYesterday == null) {
        break missingId;
      }

      id = R.id.filter_blur_yesterday_layout;
      ConstraintLayout filterBlurYesterdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterBlurYesterdayLayout == null) {
        break missingId;
      }

      id = R.id.filter_blur_yesterday_title;
      TextView filterBlurYesterdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterBlurYesterdayTitle == null) {
        break missingId;
      }

      id = R.id.filter_layout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.filter_yesterday;
      TextView filterYesterday = ViewBindings.findChildViewById(rootView, id);
      if (filterYesterday == null) {
        break missingId;
      }

      id = R.id.filter_yesterday_layout;
      ConstraintLayout filterYesterdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterYesterdayLayout == null) {
        break missingId;
      }

      id = R.id.filter_yesterday_title;
      TextView filterYesterdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterYesterdayTitle == null) {
        break missingId;
      }

      id = R.id.filter_yesterday_unit;
      TextView filterYesterdayUnit = ViewBindings.findChildViewById(rootView, id);
      if (filterYesterdayUnit == null) {
        break missingId;
      }

      // The list and refresh container are looked up and null-checked the same way as the filter
      // and trend views.
      id = R.id.recycler_view;
      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.trend_blur_icon;
      ImageView trendBlurIcon = ViewBindings.findChildViewById(rootView, id);
      if (trendBlurIcon == null) {
        break missingId;
      }

      id = R.id.trend_blur_layout;
      LinearLayout trendBlurLayout = ViewBindings.findChildViewById(rootView, id);
      if (trendBlurLayout == null) {
        break missingId;
      }

      id = R.id.trend_blur_text;
      ImageView trendBlurText = ViewBindings.findChildViewById(rootView, id);
      if (trendBlurText == null) {
        break missingId;
      }

      id = R.id.trend_icon;
      ImageView trendIcon = ViewBindings.findChildViewById(rootView, id);
      if (trendIcon == null) {
        break missingId;
      }

      id = R.id.trend_layout;
      LinearLayout trendLayout = ViewBindings.findChildViewById(rootView, id);
      if (trendLayout == null) {
        break missingId;
      }

      // Last lookup; past this check every local is non-null and may be passed to the constructor.
      id = R.id.trend_text;
      TextView trendText = ViewBindings.findChildViewById(rootView, id);
      if (trendText == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all lookups succeed. A root of another type
      // therefore throws ClassCastException rather than the missing-view error.
      return new ActivityVisitorRecordsLayoutBinding((FrameLayout) rootView, blurBlurTip, blurTip,
          filterAll, filterAllLayout, filterAllTitle, filterAllTitleTip, filterAllUnit, filterBlur,
          filterBlurAll, filterBlurAllLayout, filterBlurAllTitle, filterBlurAllTitleTip,
          filterBlurAllUnit, filterBlurBlur, filterBlurBlurTab, filterBlurBlurTitle,
          filterBlurLayout, filterBlurTab, filterBlurTitle, filterBlurUnit, filterBlurYesterday,
          filterBlurYesterdayLayout, filterBlurYesterdayTitle, filterLayout, filterYesterday,
          filterYesterdayLayout, filterYesterdayTitle, filterYesterdayUnit, recyclerView,
          refreshLayout, trendBlurIcon, trendBlurLayout, trendBlurText, trendIcon, trendLayout,
          trendText);
    }
    // Reached only by a break, so id still holds the id whose lookup returned null;
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never have to check the binding or its
    // fields for null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
