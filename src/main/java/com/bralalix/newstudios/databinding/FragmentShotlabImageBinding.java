/*
 * Binds the shotlab image detail layout, whose root is a ScrollView holding an info view and an
 * image banner. inflate builds it from R.layout.fragment_shotlab_image, and bind finds the two
 * required children. The root also fills contentScroll, so that field and getRoot return the same
 * object.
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

public final class FragmentShotlabImageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final ShotlabDetailInfoView detailInfo;

  @NonNull
  public final ShotlabImageBannerView imageBanner;

  private FragmentShotlabImageBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView contentScroll, @NonNull ShotlabDetailInfoView detailInfo,
      @NonNull ShotlabImageBannerView imageBanner) {
    this.rootView = rootView;
    this.contentScroll = contentScroll;
    this.detailInfo = detailInfo;
    this.imageBanner = imageBanner;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShotlabImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShotlabImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own ScrollView rather than parent, because attach is false; attaching,
    // when asked for, is done by the addView that follows.
    View root = inflater.inflate(R.layout.fragment_shotlab_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShotlabImageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // contentScroll is the root itself, so no missing-view check guards this cast: a root that
      // is not a ScrollView throws ClassCastException before any lookup.
      ScrollView contentScroll = (ScrollView) rootView;

      // detail_info is looked up before image_banner, so if both are absent the exception names
      // detail_info.
      id = R.id.detail_info;
      ShotlabDetailInfoView detailInfo = ViewBindings.findChildViewById(rootView, id);
      if (detailInfo == null) {
        break missingId;
      }

      id = R.id.image_banner;
      ShotlabImageBannerView imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      return new FragmentShotlabImageBinding((ScrollView) rootView, contentScroll, detailInfo,
          imageBanner);
    }
    // Only reached through a break, with id left at the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
