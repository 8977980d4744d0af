/*
 * Builds a typed holder for the layout fragment_course_mp4_player, a FrameLayout root with twenty
 * required entries found by id. Fourteen are stored as the views themselves, such as text and
 * image views, frame and relative layouts, a time bar, a loading bar and a video view. The other
 * six are included sub-layouts: each is found as a plain View and then wrapped by its own binding
 * class's bind, so callers reach their inner views through those bindings. Both inflate overloads
 * end in bind, which returns an instance with every field set or throws. Instances come only from
 * bind, through the private constructor.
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
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.databinding.EduPlayerPositionLayoutBinding;
import com.ns.module.common.databinding.PlayerErrorBinding;
import com.ns.module.common.databinding.PlayerGoWebBinding;
import com.ns.module.common.databinding.PlayerTranscodingBinding;
import com.ns.module.common.views.NSLoadingProgressBar;
import com.ns.module.common.views.NSSpeedUpView;
import com.ns.module.common.views.PlayerTimeBar;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.player.mask.SpriteView;

/**
 * Class: FragmentCourseMp4PlayerBinding
 * Package: com.bralalix.newstudios.databinding
 * Description:
 * 课程详情-视频播放页面
 *
 */
public final class FragmentCourseMp4PlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a binding rather than a view: the included layout's root was found by id and passed to
   * ViewPortraitInsetBrightnessLayoutBinding.bind, so its children are read through this object's
   * own fields.
   */
  @NonNull
  public final ViewPortraitInsetBrightnessLayoutBinding brightnessLayout;

  @NonNull
  public final PlayerGoWebBinding goWebPlayLayout;

  @NonNull
  public final TextView mobilePlayLoginTipButton;

  @NonNull
  public final ImageView mobilePlayLoginTipCancel;

  @NonNull
  public final LinearLayout mobilePlayLoginTipView;

  /**
   * bind fills this from the id mobilePlayTipTv, and the constructor parameter keeps that id-based
   * name, so a search for the field name alone will not find the layout entry.
   */
  @NonNull
  public final TextView mobilePlayTipTextView;

  @NonNull
  public final FrameLayout playerAutoplayLayer;

  @NonNull
  public final FrameLayout playerReplayLayer;

  @NonNull
  public final FrameLayout playerShareLayer;

  @NonNull
  public final EduPlayerPositionLayoutBinding positionLayout;

  @NonNull
  public final NSSpeedUpView speedUpView;

  @NonNull
  public final SpriteView spriteLayer;

  @NonNull
  public final PlayerTranscodingBinding transcodingLayout;

  @NonNull
  public final NSLoadingProgressBar videoControlLoading;

  @NonNull
  public final PlayerErrorBinding videoErrorView;

  @NonNull
  public final RelativeLayout videoGroup;

  @NonNull
  public final PlayerTimeBar videoSeekBar;

  @NonNull
  public final NSVideoView videoView;

  @NonNull
  public final FrameLayout videoViewContainer;

  @NonNull
  public final ViewPortraitInsetVolumeLayoutBinding volumeLayout;

  /**
   * Parameters arrive in bind's lookup order; the six binding-typed ones are already bound, so
   * construction does no further lookups or checks.
   */
  private FragmentCourseMp4PlayerBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPortraitInsetBrightnessLayoutBinding brightnessLayout,
      @NonNull PlayerGoWebBinding goWebPlayLayout, @NonNull TextView mobilePlayLoginTipButton,
      @NonNull ImageView mobilePlayLoginTipCancel, @NonNull LinearLayout mobilePlayLoginTipView,
      @NonNull TextView mobilePlayTipTv, @NonNull FrameLayout playerAutoplayLayer,
      @NonNull FrameLayout playerReplayLayer, @NonNull FrameLayout playerShareLayer,
      @NonNull EduPlayerPositionLayoutBinding positionLayout, @NonNull NSSpeedUpView speedUpView,
      @NonNull SpriteView spriteLayer, @NonNull PlayerTranscodingBinding transcodingLayout,
      @NonNull NSLoadingProgressBar videoControlLoading, @NonNull PlayerErrorBinding videoErrorView,
      @NonNull RelativeLayout videoGroup, @NonNull PlayerTimeBar videoSeekBar,
      @NonNull NSVideoView videoView, @NonNull FrameLayout videoViewContainer,
      @NonNull ViewPortraitInsetVolumeLayoutBinding volumeLayout) {
    this.rootView = rootView;
    this.brightnessLayout = brightnessLayout;
    this.goWebPlayLayout = goWebPlayLayout;
    this.mobilePlayLoginTipButton = mobilePlayLoginTipButton;
    this.mobilePlayLoginTipCancel = mobilePlayLoginTipCancel;
    this.mobilePlayLoginTipView = mobilePlayLoginTipView;
    this.mobilePlayTipTextView = mobilePlayTipTv;
    this.playerAutoplayLayer = playerAutoplayLayer;
    this.playerReplayLayer = playerReplayLayer;
    this.playerShareLayer = playerShareLayer;
    this.positionLayout = positionLayout;
    this.speedUpView = speedUpView;
    this.spriteLayer = spriteLayer;
    this.transcodingLayout = transcodingLayout;
    this.videoControlLoading = videoControlLoading;
    this.videoErrorView = videoErrorView;
    this.videoGroup = videoGroup;
    this.videoSeekBar = videoSeekBar;
    this.videoView = videoView;
    this.videoViewContainer = videoViewContainer;
    this.volumeLayout = volumeLayout;
  }

  /**
   * Returns the FrameLayout passed to bind, not the root of any included sub-layout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes yield no LayoutParams; the three-argument
   * overload applies them against a real parent.
   */
  @NonNull
  public static FragmentCourseMp4PlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseMp4PlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only shapes LayoutParams; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.fragment_course_mp4_player, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws NullPointerException
    // after inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the twenty ids one by one. Each included layout is bound as soon as its root is found,
   * before any later id is checked, so failures surface in the order of these steps.
   */
  @NonNull
  public static FragmentCourseMp4PlayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, keeping its id for the error message.
    int id;
    missingId: {
      id = R.id.brightnessLayout;
      // The include's root is typed only as View here because the nested bind, not this method,
      // resolves the views inside it.
      View brightnessLayout = ViewBindings.findChildViewById(rootView, id);
      if (brightnessLayout == null) {
        break missingId;
      }
      // Any exception from this nested bind escapes directly from the call. It is not turned into
      // this method's missing-view message, and later ids are never checked.
      ViewPortraitInsetBrightnessLayoutBinding binding_brightnessLayout = ViewPortraitInsetBrightnessLayoutBinding.bind(brightnessLayout);

      id = R.id.goWebPlayLayout;
      View goWebPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (goWebPlayLayout == null) {
        break missingId;
      }
      // The same pattern repeats for goWebPlayLayout, positionLayout, transcodingLayout,
      // videoErrorView and volumeLayout: look up the root, break on null, then bind it at once.
      PlayerGoWebBinding binding_goWebPlayLayout = PlayerGoWebBinding.bind(goWebPlayLayout);

      id = R.id.mobilePlayLoginTipButton;
      TextView mobilePlayLoginTipButton = ViewBindings.findChildViewById(rootView, id);
      if (mobilePlayLoginTipButton == null) {
        break missingId;
      }

      id = R.id.mobilePlayLoginTipCancel;
      ImageView mobilePlayLoginTipCancel = ViewBindings.findChildViewById(rootView, id);
      if (mobilePlayLoginTipCancel == null) {
        break missingId;
      }

      id = R.id.mobilePlayLoginTipView;
      LinearLayout mobilePlayLoginTipView = ViewBindings.findChildViewById(rootView, id);
      if (mobilePlayLoginTipView == null) {
        break missingId;
      }

      id = R.id.mobilePlayTipTv;
      TextView mobilePlayTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (mobilePlayTipTextView == null) {
        break missingId;
      }

      id = R.id.playerAutoplayLayer;
      FrameLayout playerAutoplayLayer = ViewBindings.findChildViewById(rootView, id);
      if (playerAutoplayLayer == null) {
        break missingId;
      }

      id = R.id.playerReplayLayer;
      FrameLayout playerReplayLayer = ViewBindings.findChildViewById(rootView, id);
      if (playerReplayLayer == null) {
        break missingId;
      }

      id = R.id.playerShareLayer;
      FrameLayout playerShareLayer = ViewBindings.findChildViewById(rootView, id);
      if (playerShareLayer == null) {
        break missingId;
      }

      id = R.id.positionLayout;
      View positionLayout = ViewBindings.findChildViewById(rootView, id);
      if (positionLayout == null) {
        break missingId;
      }
      EduPlayerPositionLayoutBinding binding_positionLayout = EduPlayerPositionLayoutBinding.bind(positionLayout);

      id = R.id.speedUpView;
      NSSpeedUpView speedUpView = ViewBindings.findChildViewById(rootView, id);
      if (speedUpView == null) {
        break missingId;
      }

      id = R.id.spriteLayer;
      SpriteView spriteLayer = ViewBindings.findChildViewById(rootView, id);
      if (spriteLayer == null) {
        break missingId;
      }

      id = R.id.transcodingLayout;
      View transcodingLayout = ViewBindings.findChildViewById(rootView, id);
      if (transcodingLayout == null) {
        break missingId;
      }
      PlayerTranscodingBinding binding_transcodingLayout = PlayerTranscodingBinding.bind(transcodingLayout);

      id = R.id.videoControlLoading;
      NSLoadingProgressBar videoControlLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoControlLoading == null) {
        break missingId;
      }

      id = R.id.videoErrorView;
      View videoErrorView = ViewBindings.findChildViewById(rootView, id);
      if (videoErrorView == null) {
        break missingId;
      }
      PlayerErrorBinding binding_videoErrorView = PlayerErrorBinding.bind(videoErrorView);

      // Example: if the first fifteen ids, up to videoErrorView, are present but videoGroup is
      // absent, the block is left with id holding the videoGroup id, and the message names it.
      id = R.id.videoGroup;
      RelativeLayout videoGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoGroup == null) {
        break missingId;
      }

      id = R.id.videoSeekBar;
      PlayerTimeBar videoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (videoSeekBar == null) {
        break missingId;
      }

      id = R.id.videoView;
      NSVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.videoViewContainer;
      FrameLayout videoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      id = R.id.volumeLayout;
      View volumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (volumeLayout == null) {
        break missingId;
      }
      ViewPortraitInsetVolumeLayoutBinding binding_volumeLayout = ViewPortraitInsetVolumeLayoutBinding.bind(volumeLayout);

      // The FrameLayout cast runs only after all twenty lookups and six nested binds succeed, so a
      // wrong root type fails with ClassCastException instead of a missing-view message.
      return new FragmentCourseMp4PlayerBinding((FrameLayout) rootView, binding_brightnessLayout,
          binding_goWebPlayLayout, mobilePlayLoginTipButton, mobilePlayLoginTipCancel,
          mobilePlayLoginTipView, mobilePlayTipTextView, playerAutoplayLayer, playerReplayLayer,
          playerShareLayer, binding_positionLayout, speedUpView, spriteLayer, binding_transcodingLayout,
          videoControlLoading, binding_videoErrorView, videoGroup, videoSeekBar, videoView,
          videoViewContainer, binding_volumeLayout);
    }
    // getResourceName yields the package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/videoGroup".
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked NullPointerException passes through either inflate overload to the caller;
    // nothing here catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
