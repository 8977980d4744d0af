/*
 * Binds the shot lab player layout, inflated into a parent supplied by the caller that then serves
 * as the root. bind finds the player host, the first-frame loading container, the transition cover
 * and the NSVideoView by id. It also finds two included layouts by id and binds each with its own
 * binding class, giving typed access to their progress bars. A failure in either nested bind or
 * any direct lookup throws before a binding is built, so a binding always carries all six members.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.R;

public final class ViewShotlabPlayerBinding implements ViewBinding {
  @NonNull
  private final View root;

  /**
   * Nested binding for the brightness include; its progress bar is reached through
   * brightnessLayout.brightnessProgress.
   */
  @NonNull
  public final ViewPortraitInsetBrightnessLayoutBinding brightnessLayout;

  @NonNull
  public final FrameLayout firstFrameLoadingContainer;

  @NonNull
  public final FrameLayout playerHost;

  @NonNull
  public final ImageView transitionCover;

  @NonNull
  public final NSVideoView videoView;

  /**
   * Nested binding for the volume include; its progress bar is reached through
   * volumeLayout.volumeProgress.
   */
  @NonNull
  public final ViewPortraitInsetVolumeLayoutBinding volumeLayout;

  private ViewShotlabPlayerBinding(@NonNull View rootView,
      @NonNull ViewPortraitInsetBrightnessLayoutBinding brightnessLayout,
      @NonNull FrameLayout firstFrameLoadingContainer, @NonNull FrameLayout playerHost,
      @NonNull ImageView transitionCover, @NonNull NSVideoView videoView,
      @NonNull ViewPortraitInsetVolumeLayoutBinding volumeLayout) {
    this.root = rootView;
    this.brightnessLayout = brightnessLayout;
    this.firstFrameLoadingContainer = firstFrameLoadingContainer;
    this.playerHost = playerHost;
    this.transitionCover = transitionCover;
    this.videoView = videoView;
    this.volumeLayout = volumeLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewShotlabPlayerBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // Attaches the layout's views to parent, so every lookup below searches beneath parent.
    inflater.inflate(R.layout.view_shotlab_player, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewShotlabPlayerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.brightnessLayout;
      // Found as a plain View here; the nested bind below checks its type and its child.
      View brightnessLayout = ViewBindings.findChildViewById(rootView, id);
      if (brightnessLayout == null) {
        break missingId;
      }
      // This runs before the later lookups, so a missing brightness progress bar is reported even
      // if, say, player_host is also absent, and that exception names the nested id.
      ViewPortraitInsetBrightnessLayoutBinding binding_brightnessLayout = ViewPortraitInsetBrightnessLayoutBinding.bind(brightnessLayout);

      id = R.id.first_frame_loading_container;
      FrameLayout firstFrameLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstFrameLoadingContainer == null) {
        break missingId;
      }

      id = R.id.player_host;
      FrameLayout playerHost = ViewBindings.findChildViewById(rootView, id);
      if (playerHost == null) {
        break missingId;
      }

      id = R.id.transition_cover;
      ImageView transitionCover = ViewBindings.findChildViewById(rootView, id);
      if (transitionCover == null) {
        break missingId;
      }

      id = R.id.video_view;
      NSVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.volumeLayout;
      View volumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (volumeLayout == null) {
        break missingId;
      }
      ViewPortraitInsetVolumeLayoutBinding binding_volumeLayout = ViewPortraitInsetVolumeLayoutBinding.bind(volumeLayout);

      // rootView is stored uncast, so the root may be any View type.
      return new ViewShotlabPlayerBinding(rootView, binding_brightnessLayout,
          firstFrameLoadingContainer, playerHost, transitionCover, videoView, binding_volumeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
