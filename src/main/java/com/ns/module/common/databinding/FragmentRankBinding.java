/*
 * Holds typed references to the views of the fragment_rank layout, whose root is a FrameLayout.
 * The inflate overloads inflate that layout, optionally add it to a parent, and pass the root to
 * bind. bind casts the root and then looks up each child by resource id in a fixed order. It
 * either builds an instance through the private constructor or throws an exception naming the
 * first child it could not find. The root is exposed twice, through getRoot and through the public
 * rootFrame field, and both hold the same object.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentRankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not looked up by id: bind assigns it the root view itself, so it is always the same object
   * that getRoot returns.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final TextView date;

  @NonNull
  public final FrameLayout headerTopContainer;

  @NonNull
  public final ConstraintLayout headerTopMonth;

  @NonNull
  public final TextView headerTopMonthDate;

  @NonNull
  public final ImageView headerTopMonthIcon;

  @NonNull
  public final TextView headerTopMonthTitle;

  @NonNull
  public final ConstraintLayout headerTopType;

  @NonNull
  public final ConstraintLayout headerTopYearType;

  @NonNull
  public final TextView headerTopYearTypeDate;

  @NonNull
  public final ImageView headerTopYearTypeIcon;

  /**
   * Typed as plain View, so any view class with header_top_year_type_line satisfies bind; only its
   * absence makes bind fail.
   */
  @NonNull
  public final View headerTopYearTypeLine;

  @NonNull
  public final TextView headerTopYearTypeTitle;

  @NonNull
  public final FrameLayout homeRefreshViewContent;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView rankPageToNormalCode;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind; it stores rootView and rootFrame separately,
   * although bind passes the same view for both.
   */
  private FragmentRankBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootFrame,
      @NonNull TextView date, @NonNull FrameLayout headerTopContainer,
      @NonNull ConstraintLayout headerTopMonth, @NonNull TextView headerTopMonthDate,
      @NonNull ImageView headerTopMonthIcon, @NonNull TextView headerTopMonthTitle,
      @NonNull ConstraintLayout headerTopType, @NonNull ConstraintLayout headerTopYearType,
      @NonNull TextView headerTopYearTypeDate, @NonNull ImageView headerTopYearTypeIcon,
      @NonNull View headerTopYearTypeLine, @NonNull TextView headerTopYearTypeTitle,
      @NonNull FrameLayout homeRefreshViewContent, @NonNull ImageView icon,
      @NonNull ImageView rankPageToNormalCode, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.rootFrame = rootFrame;
    this.date = date;
    this.headerTopContainer = headerTopContainer;
    this.headerTopMonth = headerTopMonth;
    this.headerTopMonthDate = headerTopMonthDate;
    this.headerTopMonthIcon = headerTopMonthIcon;
    this.headerTopMonthTitle = headerTopMonthTitle;
    this.headerTopType = headerTopType;
    this.headerTopYearType = headerTopYearType;
    this.headerTopYearTypeDate = headerTopYearTypeDate;
    this.headerTopYearTypeIcon = headerTopYearTypeIcon;
    this.headerTopYearTypeLine = headerTopYearTypeLine;
    this.headerTopYearTypeTitle = headerTopYearTypeTitle;
    this.homeRefreshViewContent = homeRefreshViewContent;
    this.icon = icon;
    this.rankPageToNormalCode = rankPageToNormalCode;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the inflated layout root, whether or not inflate attached it to a parent.
    return rootView;
  }

  @NonNull
  public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating without a parent: the root takes no layout params from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the layout root and not the
    // parent; a given parent only supplies layout params. Adding to the parent happens on the next
    // lines.
    View root = inflater.inflate(ResourceIds.Layout2.fragment_rank, parent, false);
    // attachToParent true requires a non-null parent, or parent.addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this block skips the return and reaches the throw with id set to the failed
    // lookup. For example, if date is found but header_top_container is not, id holds
    // header_top_container and the message names it.
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException at once, before any missing-view check.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = ResourceIds.Id.date;
      // findChildViewById searches only the descendants of rootView. The variable's type is
      // checked on assignment, so a view of another class under this id throws ClassCastException
      // instead of breaking out.
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = ResourceIds.Id.header_top_container;
      FrameLayout headerTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerTopContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.header_top_month;
      ConstraintLayout headerTopMonth = ViewBindings.findChildViewById(rootView, id);
      if (headerTopMonth == null) {
        break missingId;
      }

      id = ResourceIds.Id.header_top_month_date;
      TextView headerTopMonthDate = ViewBindings.findChildViewById(rootView, id);
      if (headerTopMonthDate == null) {
        break missingId;
      }

      id = ResourceIds.Id.header_top_month_icon;
      ImageView headerTopMonthIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerTopMonthIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.header_top_month_title;
      TextView headerTopMonthTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTopMonthTitle == null) {
        break missingId;
      }

      id = ResourceIds.Id.header_top_type;
      ConstraintLayout headerTopType = ViewBindings.findChildViewById(rootView, id);
      if (headerTopType == null) {
        break missingId;
      }

      id = ResourceIds.Id.header_top_year_type;
      ConstraintLayout headerTopYearType = ViewBindings.findChildViewById(rootView, id);
      if (headerTopYearType == null) {
        break missingId;
      }

      id = ResourceIds.Id.header_top_year_type_date;
      TextView headerTopYearTypeDate = ViewBindings.findChildViewById(rootView, id);
      if (headerTopYearTypeDate == null) {
        break missingId;
      }

      id = ResourceIds.Id.header_top_year_type_icon;
      ImageView headerTopYearTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerTopYearTypeIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.header_top_year_type_line;
      View headerTopYearTypeLine = ViewBindings.findChildViewById(rootView, id);
      if (headerTopYearTypeLine == null) {
        break missingId;
      }

      id = ResourceIds.Id.header_top_year_type_title;
      TextView headerTopYearTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTopYearTypeTitle == null) {
        break missingId;
      }

      id = ResourceIds.Id.homeRefreshViewContent;
      FrameLayout homeRefreshViewContent = ViewBindings.findChildViewById(rootView, id);
      if (homeRefreshViewContent == null) {
        break missingId;
      }

      id = ResourceIds.Id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.Id.rank_page_to_normal_code;
      ImageView rankPageToNormalCode = ViewBindings.findChildViewById(rootView, id);
      if (rankPageToNormalCode == null) {
        break missingId;
      }

      id = ResourceIds.Id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.Id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; rootView and rootFrame are passed here as the same
      // object.
      return new FragmentRankBinding((FrameLayout) rootView, rootFrame, date, headerTopContainer,
          headerTopMonth, headerTopMonthDate, headerTopMonthIcon, headerTopMonthTitle, headerTopType,
          headerTopYearType, headerTopYearTypeDate, headerTopYearTypeIcon, headerTopYearTypeLine,
          headerTopYearTypeTitle, homeRefreshViewContent, icon, rankPageToNormalCode, recyclerView,
          refreshLayout, title);
    }
    // getResourceName gives the id's full resource name for the message; for an id these resources
    // do not know, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces as a NullPointerException carrying that name, and no binding is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
