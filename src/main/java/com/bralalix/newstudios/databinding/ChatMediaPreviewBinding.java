/*
 * Wraps an inflated R.layout.chat_media_preview tree, exposing its FrameLayout root, an
 * IMLivePhotoGestureView, a PlayerView and an ImageView as typed fields. The inflate overloads
 * build the tree and pass it to bind, which checks the three child IDs in order and throws on the
 * first one it cannot find. The root itself is also exposed as largeImageLayout, so that field is
 * never looked up by ID.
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
import com.bralalix.newstudios.main.message.pictureselector.IMLivePhotoGestureView;

public final class ChatMediaPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IMLivePhotoGestureView largeImage;

  @NonNull
  public final FrameLayout largeImageLayout;

  @NonNull
  public final PlayerView largeImageLivePlayer;

  @NonNull
  public final ImageView largeImageLiveSoundSwitch;

  /**
   * bind passes the same FrameLayout as both rootView and largeImageLayout, so the two fields
   * refer to one object.
   */
  private ChatMediaPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull IMLivePhotoGestureView largeImage, @NonNull FrameLayout largeImageLayout,
      @NonNull PlayerView largeImageLivePlayer, @NonNull ImageView largeImageLiveSoundSwitch) {
    this.rootView = rootView;
    this.largeImage = largeImage;
    this.largeImageLayout = largeImageLayout;
    this.largeImageLivePlayer = largeImageLivePlayer;
    this.largeImageLiveSoundSwitch = largeImageLiveSoundSwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMediaPreviewBinding bind(@NonNull View view) {
    // Records the ID being looked up, so that the error after the labeled block can name it.
    int id;
    missingId: {
      id = R.id.large_image;
      IMLivePhotoGestureView largeImage = ViewBindings.findChildViewById(view, id);
      if (largeImage == null) {
        break missingId;
      }

      // The root itself serves as the large image layout
      FrameLayout largeImageLayout = (FrameLayout) view;

      // The root cast just above throws ClassCastException for a root that is not a FrameLayout,
      // and that happens only after large_image has been found.
      id = R.id.large_image_live_player;
      PlayerView largeImageLivePlayer = ViewBindings.findChildViewById(view, id);
      if (largeImageLivePlayer == null) {
        break missingId;
      }

      id = R.id.large_image_live_sound_switch;
      ImageView largeImageLiveSoundSwitch = ViewBindings.findChildViewById(view, id);
      if (largeImageLiveSoundSwitch == null) {
        break missingId;
      }

      return new ChatMediaPreviewBinding((FrameLayout) view, largeImage, largeImageLayout,
          largeImageLivePlayer, largeImageLiveSoundSwitch);
    }
    // id still holds the first ID whose lookup returned null; for example, it names
    // large_image_live_player when the player is absent, even if the sound switch is missing too.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChatMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens on the next lines, so the view
    // returned and bound is the preview root.
    View root = inflater.inflate(R.layout.chat_media_preview, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
