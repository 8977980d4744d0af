/*
 * Binds the item_shotlab_audio_asset layout, whose root is itself a ShotlabAudioPlayerCardView, so
 * no child lookups are needed. bind casts the root and stores it twice, once as the root and once
 * as audioCard.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.shotlab.audio.ShotlabAudioPlayerCardView;

public final class ItemShotlabAudioAssetBinding implements ViewBinding {
  @NonNull
  private final ShotlabAudioPlayerCardView rootView;

  /**
   * The same object as rootView, so getRoot() and audioCard give one view.
   */
  @NonNull
  public final ShotlabAudioPlayerCardView audioCard;

  private ItemShotlabAudioAssetBinding(@NonNull ShotlabAudioPlayerCardView rootView,
      @NonNull ShotlabAudioPlayerCardView audioCard) {
    this.rootView = rootView;
    this.audioCard = audioCard;
  }

  @Override
  @NonNull
  public ShotlabAudioPlayerCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShotlabAudioAssetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShotlabAudioAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shotlab_audio_asset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShotlabAudioAssetBinding bind(@NonNull View rootView) {
    // With no children to check, the only failures are a null root here and a wrong root type at
    // the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the layout root is not this card view.
    ShotlabAudioPlayerCardView audioCard = (ShotlabAudioPlayerCardView) rootView;

    return new ItemShotlabAudioAssetBinding((ShotlabAudioPlayerCardView) rootView, audioCard);
  }
}
