/*
 * Binds a media preview video item so callers reach its mute and play buttons, poster image, video
 * view and loading bar through final fields instead of repeated lookups. Either inflate path hands
 * the new tree to bind. bind checks the five ids in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Only when all five are found does it
 * cast the root to FrameLayout and call the private constructor, so a binding never carries a null
 * view.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.media.preview.FitCenterVideoView;

/**
 * {@link ViewBinding} for {@link R.layout#item_media_preview_video}: a FrameLayout root holding
 * mute and play buttons, a poster image, a FitCenterVideoView and a loading ProgressBar.
 */
public final class ItemMediaPreviewVideoBinding implements ViewBinding {

  @NonNull private final FrameLayout rootView;

  @NonNull public final ImageButton muteButton;

  @NonNull public final ImageButton playButton;

  @NonNull public final ImageView posterImage;

  @NonNull public final FitCenterVideoView previewVideo;

  @NonNull public final ProgressBar videoLoading;

  private ItemMediaPreviewVideoBinding(
      @NonNull FrameLayout rootView,
      @NonNull ImageButton muteButton,
      @NonNull ImageButton playButton,
      @NonNull ImageView posterImage,
      @NonNull FitCenterVideoView previewVideo,
      @NonNull ProgressBar videoLoading) {
    this.rootView = rootView;
    this.muteButton = muteButton;
    this.playButton = playButton;
    this.posterImage = posterImage;
    this.previewVideo = previewVideo;
    this.videoLoading = videoLoading;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout parameters are built from a parent for the root, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaPreviewVideoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the item root itself rather than the parent, which
    // bind needs. The parent is used only to build layout parameters. A true flag then adds the
    // root by hand, so it requires a non-null parent.
    View root = inflater.inflate(R.layout.item_media_preview_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaPreviewVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Lookup order decides which id is reported when several are absent. If both play_button and
    // poster_image are missing, the break fires at play_button, so only that name appears in the
    // message.
    missingId:
    {
      id = R.id.mute_button;
      ImageButton muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.poster_image;
      ImageView posterImage = ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.preview_video;
      FitCenterVideoView previewVideo = ViewBindings.findChildViewById(rootView, id);
      if (previewVideo == null) {
        break missingId;
      }

      id = R.id.video_loading;
      ProgressBar videoLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoLoading == null) {
        break missingId;
      }

      return new ItemMediaPreviewVideoBinding(
          (FrameLayout) rootView, muteButton, playButton, posterImage, previewVideo, videoLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
