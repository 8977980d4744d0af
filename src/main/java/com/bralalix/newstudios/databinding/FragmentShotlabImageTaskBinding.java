/*
 * Binds the shotlab image task layout, a ScrollView root holding an image banner and a detail info
 * view. inflate builds it from R.layout.fragment_shotlab_image_task, and bind finds the two
 * required children; the root itself also serves as contentScroll. It mirrors the image detail
 * binding, except that the info view sits under task_detail and the banner is looked up first.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.shotlab.detail.ShotlabDetailInfoView;
import com.bralalix.newstudios.shotlab.detail.ShotlabImageBannerView;

public final class FragmentShotlabImageTaskBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Same object as rootView: bind assigns the root here rather than looking up a child.
   */
  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final ShotlabImageBannerView imageBanner;

  @NonNull
  public final ShotlabDetailInfoView taskDetail;

  private FragmentShotlabImageTaskBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView contentScroll, @NonNull ShotlabImageBannerView imageBanner,
      @NonNull ShotlabDetailInfoView taskDetail) {
    this.rootView = rootView;
    this.contentScroll = contentScroll;
    this.imageBanner = imageBanner;
    this.taskDetail = taskDetail;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShotlabImageTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShotlabImageTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the ScrollView root, not parent, is what bind receives; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_shotlab_image_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShotlabImageTaskBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      ScrollView contentScroll = (ScrollView) rootView;

      // image_banner is checked first, so with both children absent the exception names
      // image_banner.
      id = R.id.image_banner;
      ShotlabImageBannerView imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      id = R.id.task_detail;
      ShotlabDetailInfoView taskDetail = ViewBindings.findChildViewById(rootView, id);
      if (taskDetail == null) {
        break missingId;
      }

      // The cast at the top of the block already succeeded, so this second cast of the same root
      // cannot fail.
      return new FragmentShotlabImageTaskBinding((ScrollView) rootView, contentScroll, imageBanner,
          taskDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
