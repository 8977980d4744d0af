/*
 * Wraps an inflated filter-item layout whose root is a LinearLayout and keeps direct references to
 * its eight child views: a title, a VIP image, and three text/selected-image pairs for the
 * download, enterprise and VIP options. The inflate overloads inflate the layout resource and pass
 * its root to bind, and bind can also be called directly on a view that already exists. bind looks
 * up every child by id before it calls the private constructor, so a binding that gets built holds
 * eight non-null child references. If any child is absent, bind throws NullPointerException naming
 * the resource of the first id that failed.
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

public final class VideoListFilterDVItemLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to LinearLayout, so binding a view of
   * another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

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
   * Only bind calls this, and only after every child lookup has returned non-null.
   */
  private VideoListFilterDVItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView filterTitle, @NonNull ImageView filterVip,
      @NonNull TextView videoListFilterDownload,
      @NonNull ImageView videoListFilterDownloadSelected,
      @NonNull TextView videoListFilterEnterprise,
      @NonNull ImageView videoListFilterEnterpriseSelected, @NonNull TextView videoListFilterVip,
      @NonNull ImageView videoListFilterVipSelected) {
    this.rootView = rootView;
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
    return rootView;
  }

  @NonNull
  public static VideoListFilterDVItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout_* attributes of the layout's root element,
    // and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListFilterDVItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which is the view bind needs; the view is attached by hand afterwards.
    View root = inflater.inflate(R.layout.video_list_filter_d_v_item_layout, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so a missing child still throws even though the view has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static VideoListFilterDVItemLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each break leaves this block with id still holding the lookup that failed, so the code after
    // the block runs only when a child is missing.
    missingId: {
      id = R.id.filter_title;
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

      // Reached only when all eight lookups succeed; the view passed to bind is cast to the root
      // type here.
      return new VideoListFilterDVItemLayoutBinding((LinearLayout) rootView, filterTitle, filterVip,
          videoListFilterDownload, videoListFilterDownloadSelected, videoListFilterEnterprise,
          videoListFilterEnterpriseSelected, videoListFilterVip, videoListFilterVipSelected);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; it
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
