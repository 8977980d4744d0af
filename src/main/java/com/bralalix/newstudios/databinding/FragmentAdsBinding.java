/*
 * Binds an inflated fragment_ads tree into an immutable holder with a LinearLayout root and eight
 * non-null children, among them an ExoPlayer PlayerView and image, text and container views.
 * inflate loads the layout and calls bind. bind looks up each child in a fixed order and throws,
 * naming the first ID that resolves to nothing. The holder keeps no state beyond these final
 * references.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.bralalix.newstudios.R;

public final class FragmentAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView launchAdFlag;

  @NonNull
  public final ImageView launchImg;

  @NonNull
  public final FrameLayout launchLogo;

  @NonNull
  public final TextView launchSkip;

  @NonNull
  public final PlayerView launchVideo;

  @NonNull
  public final TextView launchVideoAdTip;

  @NonNull
  public final RelativeLayout launchVideoContainer;

  @NonNull
  public final ImageView launchVideoSoundSwitch;

  /**
   * Only bind builds instances, and only once every lookup is non-null.
   */
  private FragmentAdsBinding(@NonNull LinearLayout rootView, @NonNull TextView launchAdFlag,
      @NonNull ImageView launchImg, @NonNull FrameLayout launchLogo,
      @NonNull TextView launchSkip, @NonNull PlayerView launchVideo,
      @NonNull TextView launchVideoAdTip, @NonNull RelativeLayout launchVideoContainer,
      @NonNull ImageView launchVideoSoundSwitch) {
    this.rootView = rootView;
    this.launchAdFlag = launchAdFlag;
    this.launchImg = launchImg;
    this.launchLogo = launchLogo;
    this.launchSkip = launchSkip;
    this.launchVideo = launchVideo;
    this.launchVideoAdTip = launchVideoAdTip;
    this.launchVideoContainer = launchVideoContainer;
    this.launchVideoSoundSwitch = launchVideoSoundSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent lets the inflater give the root proper layout params without attaching it.
   * Attaching happens only through addView below, which needs a non-null parent when
   * attachToParent is true.
   */
  @NonNull
  public static FragmentAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the failing view. If launch_video is
    // absent, the first four lookups pass, id stays at R.id.launch_video, and the three checks
    // after it never run.
    missingId: {
      id = R.id.launch_ad_flag;
      TextView launchAdFlag = rootView.findViewById(id);
      if (launchAdFlag == null) {
        break missingId;
      }

      id = R.id.launch_img;
      ImageView launchImg = rootView.findViewById(id);
      if (launchImg == null) {
        break missingId;
      }

      id = R.id.launch_logo;
      FrameLayout launchLogo = rootView.findViewById(id);
      if (launchLogo == null) {
        break missingId;
      }

      id = R.id.launch_skip;
      TextView launchSkip = rootView.findViewById(id);
      if (launchSkip == null) {
        break missingId;
      }

      id = R.id.launch_video;
      // The PlayerView class must be present at runtime, and the view under this ID must be a
      // PlayerView, or the assignment throws ClassCastException.
      PlayerView launchVideo = rootView.findViewById(id);
      if (launchVideo == null) {
        break missingId;
      }

      id = R.id.launch_video_ad_tip;
      TextView launchVideoAdTip = rootView.findViewById(id);
      if (launchVideoAdTip == null) {
        break missingId;
      }

      id = R.id.launch_video_container;
      RelativeLayout launchVideoContainer = rootView.findViewById(id);
      if (launchVideoContainer == null) {
        break missingId;
      }

      id = R.id.launch_video_sound_switch;
      ImageView launchVideoSoundSwitch = rootView.findViewById(id);
      if (launchVideoSoundSwitch == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; anything else throws, even with all eight children
      // found.
      return new FragmentAdsBinding((LinearLayout) rootView, launchAdFlag, launchImg, launchLogo,
          launchSkip, launchVideo, launchVideoAdTip, launchVideoContainer, launchVideoSoundSwitch);
    }
    // Every failure surfaces as a NullPointerException whose message carries the full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
