/*
 * Binds an ADsFragment to a root view. The constructor stores eleven views on the fragment and
 * attaches debounced click listeners to four of them: the launch image, video container, sound
 * switch and skip view. Each listener calls its own fragment method. unbind nulls every stored
 * field and removes the four listeners, and a second call throws because target is cleared first.
 */
package com.ns.module.common.startup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ns.module.common.CommonResource;

/**
 * description: ADsFragment绑定类
 */
public class ADsFragment_ViewBinding implements Unbinder {
  private ADsFragment target;

  /**
   * Each click-view field keeps the plain View that got a listener, so unbind can remove the
   * listener even after the fragment's typed field has been nulled.
   */
  private View launchImageClickView;

  private View videoContainerClickView;

  private View soundSwitchClickView;

  private View skipClickView;

  @UiThread
  public ADsFragment_ViewBinding(final ADsFragment target, View source) {
    this.target = target;

    View view;
    // The view is looked up once as a plain View. castView then checks that it is an ImageView
    // before storing it in the fragment's field, and throws if it is not. The untyped reference is
    // the one wired for clicks.
    view = Utils.findRequiredView(source, CommonResource.CommonIdResource.launch_img, "field 'mLaunchImageView' and method 'onLaunchImageClick'");
    target.mLaunchImageView = Utils.castView(view, CommonResource.CommonIdResource.launch_img, "field 'mLaunchImageView'", ImageView.class);
    launchImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLaunchImageClick();
      }
    });
    // The player view and its container are separate ids; only the container gets a listener,
    // while the player view is stored without one.
    target.mVideoView = Utils.findRequiredViewAsType(source, CommonResource.CommonIdResource.launch_video, "field 'mVideoView'", PlayerView.class);
    view = Utils.findRequiredView(source, CommonResource.CommonIdResource.launch_video_container, "field 'mVideoContainer' and method 'onVideoFrameClick'");
    target.mVideoContainer = view;
    videoContainerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoFrameClick();
      }
    });
    view = Utils.findRequiredView(source, CommonResource.CommonIdResource.launch_video_sound_switch, "field 'mVideoSoundSwitchView' and method 'soundSwitch'");
    target.mVideoSoundSwitchView = Utils.castView(view, CommonResource.CommonIdResource.launch_video_sound_switch, "field 'mVideoSoundSwitchView'", ImageView.class);
    soundSwitchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.soundSwitch();
      }
    });
    view = Utils.findRequiredView(source, CommonResource.CommonIdResource.launch_skip, "field 'mSkipView' and method 'skipAd'");
    target.mSkipView = Utils.castView(view, CommonResource.CommonIdResource.launch_skip, "field 'mSkipView'", TextView.class);
    skipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipAd();
      }
    });
    // The remaining views are stored without listeners. Each is still required, so every one of
    // these ids must be present in the layout.
    target.mAdFlagView = Utils.findRequiredView(source, CommonResource.CommonIdResource.launch_ad_flag, "field 'mAdFlagView'");
    target.mVideoAdTipView = Utils.findRequiredView(source, CommonResource.CommonIdResource.launch_video_ad_tip, "field 'mVideoAdTipView'");
    target.mLogoView = Utils.findRequiredView(source, CommonResource.CommonIdResource.launch_logo, "field 'mLogoView'");
    target.originContainer = Utils.findRequiredView(source, CommonResource.CommonIdResource.launch_origin_container, "field 'originContainer'");
    target.moneyAdContainer = Utils.findRequiredView(source, CommonResource.CommonIdResource.money_ad_container, "field 'moneyAdContainer'");
    target.zptFlagView = Utils.findRequiredView(source, CommonResource.CommonIdResource.launch_zpt_flag, "field 'zptFlagView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ADsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLaunchImageView = null;
    target.mVideoView = null;
    target.mVideoContainer = null;
    target.mVideoSoundSwitchView = null;
    target.mSkipView = null;
    target.mAdFlagView = null;
    target.mVideoAdTipView = null;
    target.mLogoView = null;
    target.originContainer = null;
    target.moneyAdContainer = null;
    target.zptFlagView = null;

    // The listeners capture the fragment, so they are removed to stop these views calling into it
    // after unbind.
    launchImageClickView.setOnClickListener(null);
    launchImageClickView = null;
    videoContainerClickView.setOnClickListener(null);
    videoContainerClickView = null;
    soundSwitchClickView.setOnClickListener(null);
    soundSwitchClickView = null;
    skipClickView.setOnClickListener(null);
    skipClickView = null;
  }
}
