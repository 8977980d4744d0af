/*
 * Wraps one inflated filter-row layout and exposes its children as typed final fields. The root is
 * a LinearLayout holding a title, a VIP icon, and three text options (download, enterprise and
 * VIP), each paired with a selection icon. Instances are built only through bind, and the inflate
 * overloads call bind after inflating, so every field is non-null once an object exists. Unlike
 * the data-binding classes alongside it, this class holds no variables and does no rebinding, so
 * callers set text and visibility on the fields themselves.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class HomeCityArticleListFilterDVItemLayoutBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. bind casts the root view to LinearLayout, so a root of
   * any other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView filterTitle;

  @NonNull
  public final ImageView filterVip;

  @NonNull
  public final TextView videoListFilterDownload;

  @NonNull
  public final ImageView videoListFilterDownloadSelected;

  @NonNull
  public final TextView videoListFilterEnterprise;

  @NonNull
  public final ImageView videoListFilterEnterpriseSelected;

  @NonNull
  public final TextView videoListFilterVip;

  @NonNull
  public final ImageView videoListFilterVipSelected;

  /**
   * Private, so only bind can construct it, and only after it has found every child view.
   */
  private HomeCityArticleListFilterDVItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView filterTitle, @NonNull ImageView filterVip,
      @NonNull TextView videoListFilterDownload,
      @NonNull ImageView videoListFilterDownloadSelected,
      @NonNull TextView videoListFilterEnterprise,
      @NonNull ImageView videoListFilterEnterpriseSelected,
      @NonNull TextView videoListFilterVip,
      @NonNull ImageView videoListFilterVipSelected) {
    this.root = rootView;
    this.filterTitle = filterTitle;
    this.filterVip = filterVip;
    this.videoListFilterDownload = videoListFilterDownload;
    this.videoListFilterDownloadSelected = videoListFilterDownloadSelected;
    this.videoListFilterEnterprise = videoListFilterEnterprise;
    this.videoListFilterEnterpriseSelected = videoListFilterEnterpriseSelected;
    this.videoListFilterVip = videoListFilterVip;
    this.videoListFilterVipSelected = videoListFilterVipSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeCityArticleListFilterDVItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCityArticleListFilterDVItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view itself, so the root passed to bind is
    // always the inflated LinearLayout and not the parent. When attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.home_city_article_list_filter_d_v_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCityArticleListFilterDVItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the ID being searched for. Only the success path returns from inside the block.
    missingId: {
      id = R.id.filter_title;
      // Lookups run in this fixed order, so when several views are missing, the exception names
      // the first one in the sequence.
      TextView filterTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTitle == null) {
        break missingId;
      }

      id = R.id.filter_vip;
      ImageView filterVip = ViewBindings.findChildViewById(rootView, id);
      if (filterVip == null) {
        break missingId;
      }

      id = R.id.video_list_filter_download;
      TextView videoListFilterDownload = ViewBindings.findChildViewById(rootView, id);
      if (videoListFilterDownload == null) {
        break missingId;
      }

      id = R.id.video_list_filter_download_selected;
      ImageView videoListFilterDownloadSelected = ViewBindings.findChildViewById(rootView, id);
      if (videoListFilterDownloadSelected == null) {
        break missingId;
      }

      id = R.id.video_list_filter_enterprise;
      TextView videoListFilterEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (videoListFilterEnterprise == null) {
        break missingId;
      }

      id = R.id.video_list_filter_enterprise_selected;
      ImageView videoListFilterEnterpriseSelected = ViewBindings.findChildViewById(rootView, id);
      if (videoListFilterEnterpriseSelected == null) {
        break missingId;
      }

      id = R.id.video_list_filter_vip;
      TextView videoListFilterVip = ViewBindings.findChildViewById(rootView, id);
      if (videoListFilterVip == null) {
        break missingId;
      }

      id = R.id.video_list_filter_vip_selected;
      ImageView videoListFilterVipSelected = ViewBindings.findChildViewById(rootView, id);
      if (videoListFilterVipSelected == null) {
        break missingId;
      }

      return new HomeCityArticleListFilterDVItemLayoutBinding((LinearLayout) rootView, filterTitle,
          filterVip, videoListFilterDownload, videoListFilterDownloadSelected,
          videoListFilterEnterprise, videoListFilterEnterpriseSelected, videoListFilterVip,
          videoListFilterVipSelected);
    }
    // Reached only through a break. It turns the failing numeric ID into its resource name, so a
    // missing filter_vip is reported by that entry's full name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
