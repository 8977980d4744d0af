/*
 * Binds the media image item layout. inflate loads it and passes the root to bind. bind resolves
 * the player, the sound switch and the preview image by id in that order, and throws naming the
 * first one that is absent. The FrameLayout root is reached through getRoot.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.group.GroupMediaPreviewPhotoView;

public final class ItemGroupMediaImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PlayerView livePhotoPlayer;

  @NonNull
  public final ImageView livePhotoSoundSwitch;

  @NonNull
  public final GroupMediaPreviewPhotoView previewImage;

  private ItemGroupMediaImageBinding(@NonNull FrameLayout rootView,
      @NonNull PlayerView livePhotoPlayer, @NonNull ImageView livePhotoSoundSwitch,
      @NonNull GroupMediaPreviewPhotoView previewImage) {
    this.rootView = rootView;
    this.livePhotoPlayer = livePhotoPlayer;
    this.livePhotoSoundSwitch = livePhotoSoundSwitch;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMediaImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMediaImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only informs the layout params here. Attachment, when requested, happens via addView,
    // so the returned binding always wraps the inflated root.
    View root = inflater.inflate(R.layout.item_group_media_image, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMediaImageBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the message after a break names the missing view. For
    // example, a layout lacking live_photo_sound_switch fails with that name even though
    // live_photo_player was found.
    missingId: {
      id = R.id.live_photo_player;
      PlayerView livePhotoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoPlayer == null) {
        break missingId;
      }

      id = R.id.live_photo_sound_switch;
      ImageView livePhotoSoundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoSoundSwitch == null) {
        break missingId;
      }

      id = R.id.preview_image;
      GroupMediaPreviewPhotoView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a FrameLayout.
      return new ItemGroupMediaImageBinding((FrameLayout) rootView, livePhotoPlayer,
          livePhotoSoundSwitch, previewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
