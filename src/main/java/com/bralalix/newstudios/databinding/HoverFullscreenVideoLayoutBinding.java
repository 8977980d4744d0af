/*
 * Wraps the hover fullscreen video layout, whose root is a LinearLayout, in typed references to
 * eleven child views, three of which are held as nested bindings from the common module. inflate
 * builds the view tree and passes it to bind, which looks up every child by id in a fixed order.
 * The binding is built only if all of them are found; otherwise bind throws a NullPointerException
 * naming the first missing id. The fields are final, so a binding always refers to the views found
 * when bind ran.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.databinding.BrightnessLayoutBinding;
import com.ns.module.common.databinding.LandscapePositionLayoutBinding;
import com.ns.module.common.databinding.VolumeLayoutBinding;
import com.ns.module.common.views.NSLoadingProgressBar;
import com.ns.module.common.views.NSSpeedUpView;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.player.mask.SpriteView;

/**
 * A view binding class for the hover_fullscreen_video_layout.xml layout file.
 */
public final class HoverFullscreenVideoLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a BrightnessLayoutBinding built from the child view with this id, not the view itself;
   * positionLayout and volumeLayout below work the same way.
   */
  @NonNull
  public final BrightnessLayoutBinding brightnessLayout;

  @NonNull
  public final FrameLayout commentMaskLayout;

  @NonNull
  public final View commentStatePlayerMask;

  @NonNull
  public final NSVideoView fullscreenVideoLayout;

  @NonNull
  public final NSSpeedUpView hoverSpeedUpView;

  @NonNull
  public final TextView mobilePlayTipTv;

  @NonNull
  public final LandscapePositionLayoutBinding positionLayout;

  @NonNull
  public final SpriteView spriteLayer;

  @NonNull
  public final NSLoadingProgressBar videoControlLoading;

  @NonNull
  public final FrameLayout videoGroup;

  @NonNull
  public final VolumeLayoutBinding volumeLayout;

  /**
   * Private, so bind is the only way in, and it calls this only after every lookup has succeeded.
   */
  private HoverFullscreenVideoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BrightnessLayoutBinding brightnessLayout,
      @NonNull FrameLayout commentMaskLayout, @NonNull View commentStatePlayerMask,
      @NonNull NSVideoView fullscreenVideoLayout, @NonNull NSSpeedUpView hoverSpeedUpView,
      @NonNull TextView mobilePlayTipTv, @NonNull LandscapePositionLayoutBinding positionLayout,
      @NonNull SpriteView spriteLayer, @NonNull NSLoadingProgressBar videoControlLoading,
      @NonNull FrameLayout videoGroup, @NonNull VolumeLayoutBinding volumeLayout) {
    this.rootView = rootView;
    this.brightnessLayout = brightnessLayout;
    this.commentMaskLayout = commentMaskLayout;
    this.commentStatePlayerMask = commentStatePlayerMask;
    this.fullscreenVideoLayout = fullscreenVideoLayout;
    this.hoverSpeedUpView = hoverSpeedUpView;
    this.mobilePlayTipTv = mobilePlayTipTv;
    this.positionLayout = positionLayout;
    this.spriteLayer = spriteLayer;
    this.videoControlLoading = videoControlLoading;
    this.videoGroup = videoGroup;
    this.volumeLayout = volumeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches to nothing; the caller must add getRoot() to a view tree
   * itself.
   */
  @NonNull
  public static HoverFullscreenVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach false and then added by hand, so when attachToParent
   * is true the parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static HoverFullscreenVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hover_fullscreen_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is assigned before each lookup, so when a lookup fails and breaks out of the labelled block
   * it still holds the failing id; for example, a missing mobilePlayTipTv yields the message with
   * that id's resource name.
   */
  @NonNull
  public static HoverFullscreenVideoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.brightnessLayout;
      View brightnessLayout = ViewBindings.findChildViewById(rootView, id);
      if (brightnessLayout == null) {
        break missingId;
      }
      // The nested bind may itself throw if the included layout lacks one of its own required
      // views.
      BrightnessLayoutBinding binding_brightnessLayout = BrightnessLayoutBinding.bind(brightnessLayout);

      id = R.id.comment_mask_layout;
      FrameLayout commentMaskLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentMaskLayout == null) {
        break missingId;
      }

      id = R.id.commentStatePlayerMask;
      View commentStatePlayerMask = ViewBindings.findChildViewById(rootView, id);
      if (commentStatePlayerMask == null) {
        break missingId;
      }

      id = R.id.fullscreen_video_layout;
      NSVideoView fullscreenVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenVideoLayout == null) {
        break missingId;
      }

      id = R.id.hover_speedUpView;
      NSSpeedUpView hoverSpeedUpView = ViewBindings.findChildViewById(rootView, id);
      if (hoverSpeedUpView == null) {
        break missingId;
      }

      id = R.id.mobilePlayTipTv;
      TextView mobilePlayTipTv = ViewBindings.findChildViewById(rootView, id);
      if (mobilePlayTipTv == null) {
        break missingId;
      }

      id = R.id.positionLayout;
      View positionLayout = ViewBindings.findChildViewById(rootView, id);
      if (positionLayout == null) {
        break missingId;
      }
      LandscapePositionLayoutBinding binding_positionLayout = LandscapePositionLayoutBinding.bind(positionLayout);

      id = R.id.spriteLayer;
      SpriteView spriteLayer = ViewBindings.findChildViewById(rootView, id);
      if (spriteLayer == null) {
        break missingId;
      }

      id = R.id.videoControlLoading;
      NSLoadingProgressBar videoControlLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoControlLoading == null) {
        break missingId;
      }

      id = R.id.videoGroup;
      FrameLayout videoGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoGroup == null) {
        break missingId;
      }

      id = R.id.volumeLayout;
      View volumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (volumeLayout == null) {
        break missingId;
      }
      VolumeLayoutBinding binding_volumeLayout = VolumeLayoutBinding.bind(volumeLayout);

      // The root is cast to LinearLayout, so passing a root of another type throws
      // ClassCastException.
      return new HoverFullscreenVideoLayoutBinding((LinearLayout) rootView, binding_brightnessLayout,
          commentMaskLayout, commentStatePlayerMask, fullscreenVideoLayout, hoverSpeedUpView,
          mobilePlayTipTv, binding_positionLayout, spriteLayer, videoControlLoading, videoGroup,
          binding_volumeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
