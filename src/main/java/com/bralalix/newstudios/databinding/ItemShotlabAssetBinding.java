/*
 * Binds the item_shotlab_asset layout, whose ConstraintLayout root holds an asset cover image, a
 * media duration text and an audio panel with title, duration and wave views. Inflation goes
 * through bind, which fetches the six children in turn and hands them to the private constructor,
 * or throws for the first one absent. The public fields hold the two custom view types directly,
 * so callers need no casts.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.shotlab.assets.ShotlabAssetCoverImageView;
import com.bralalix.newstudios.shotlab.audio.ShotlabAudioWaveView;

public final class ItemShotlabAssetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShotlabAssetCoverImageView assetCover;

  @NonNull
  public final TextView audioDuration;

  @NonNull
  public final FrameLayout audioPanel;

  @NonNull
  public final TextView audioTitle;

  @NonNull
  public final ShotlabAudioWaveView audioWave;

  @NonNull
  public final TextView mediaDuration;

  /**
   * Each argument is stored as given; bind has already checked all six for null.
   */
  private ItemShotlabAssetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShotlabAssetCoverImageView assetCover, @NonNull TextView audioDuration,
      @NonNull FrameLayout audioPanel, @NonNull TextView audioTitle,
      @NonNull ShotlabAudioWaveView audioWave, @NonNull TextView mediaDuration) {
    this.rootView = rootView;
    this.assetCover = assetCover;
    this.audioDuration = audioDuration;
    this.audioPanel = audioPanel;
    this.audioTitle = audioTitle;
    this.audioWave = audioWave;
    this.mediaDuration = mediaDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShotlabAssetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShotlabAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching is done separately, by addView, when asked.
    View root = inflater.inflate(R.layout.item_shotlab_asset, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when the flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShotlabAssetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.asset_cover;
      // Assigning the result to the custom type checks the found view's class. A plain image view
      // under asset_cover would throw a ClassCastException rather than the missing-view error.
      ShotlabAssetCoverImageView assetCover = ViewBindings.findChildViewById(rootView, id);
      if (assetCover == null) {
        break missingId;
      }

      id = R.id.audio_duration;
      TextView audioDuration = ViewBindings.findChildViewById(rootView, id);
      if (audioDuration == null) {
        break missingId;
      }

      id = R.id.audio_panel;
      FrameLayout audioPanel = ViewBindings.findChildViewById(rootView, id);
      if (audioPanel == null) {
        break missingId;
      }

      id = R.id.audio_title;
      TextView audioTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioTitle == null) {
        break missingId;
      }

      id = R.id.audio_wave;
      ShotlabAudioWaveView audioWave = ViewBindings.findChildViewById(rootView, id);
      if (audioWave == null) {
        break missingId;
      }

      id = R.id.media_duration;
      TextView mediaDuration = ViewBindings.findChildViewById(rootView, id);
      if (mediaDuration == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root must be a ConstraintLayout for the
      // cast to pass.
      return new ItemShotlabAssetBinding((ConstraintLayout) rootView, assetCover, audioDuration,
          audioPanel, audioTitle, audioWave, mediaDuration);
    }
    // id is the lookup that just returned null; getResourceName gives its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
