/*
 * Binds the fragment_video_detail layout by view binding, holding the root FrameLayout and five
 * child views. inflate always inflates detached and, if asked, adds the root to the parent itself
 * before handing it to bind. bind looks the views up in a fixed order and stops at the first
 * missing one, throwing a NullPointerException that names it.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ns.module.common.views.VideoDetailViewPage;
import com.bralalix.newstudios.R;

public final class FragmentVideoDetailBinding implements ViewBinding {

  /**
   * Kept private and exposed only through getRoot, which satisfies the ViewBinding interface.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout videoDetailLayout;

  @NonNull
  public final FrameLayout videoDetailShareLayout;

  @NonNull
  public final TabLayout videoDetailTablayout;

  @NonNull
  public final VideoDetailViewPage videoDetailViewPager;

  private FragmentVideoDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull FrameLayout videoDetailLayout, @NonNull FrameLayout videoDetailShareLayout,
      @NonNull TabLayout videoDetailTablayout, @NonNull VideoDetailViewPage videoDetailViewPager) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.videoDetailLayout = videoDetailLayout;
    this.videoDetailShareLayout = videoDetailShareLayout;
    this.videoDetailTablayout = videoDetailTablayout;
    this.videoDetailViewPager = videoDetailViewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root rather than the parent; with
    // attachToParent true and a null parent, parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoDetailBinding bind(@NonNull View rootView) {
    // id holds the view that is looked up; on a miss it names the missing view
    int id;
    // A failed lookup breaks out of this block, skipping the return and reaching the throw below.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.video_detail_layout;
      FrameLayout videoDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailLayout == null) {
        break missingId;
      }

      id = R.id.video_detail_share_layout;
      FrameLayout videoDetailShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailShareLayout == null) {
        break missingId;
      }

      id = R.id.video_detail_tablayout;
      TabLayout videoDetailTablayout = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailTablayout == null) {
        break missingId;
      }

      id = R.id.video_detail_view_pager;
      VideoDetailViewPage videoDetailViewPager = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailViewPager == null) {
        break missingId;
      }

      // The cast requires the root itself to be a FrameLayout; any other type throws
      // ClassCastException.
      return new FragmentVideoDetailBinding((FrameLayout) rootView, imageView, videoDetailLayout,
          videoDetailShareLayout, videoDetailTablayout, videoDetailViewPager);
    }
    // id still holds the lookup that failed; for example, a missing tab layout leaves id at
    // R.id.video_detail_tablayout, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
