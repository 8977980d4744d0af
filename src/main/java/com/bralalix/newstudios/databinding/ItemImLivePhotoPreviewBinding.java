/*
 * Binds item_im_live_photo_preview into typed fields: the FrameLayout root, a PlayerView for
 * playback and an IMLivePhotoGestureView for the preview image. Inflation always ends in bind,
 * which checks both children in order and fails on the first one missing. The private constructor
 * leaves bind as the only way to build an instance.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.pictureselector.IMLivePhotoGestureView;

public final class ItemImLivePhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PlayerView imLivePhotoPlayer;

  @NonNull
  public final IMLivePhotoGestureView previewImage;

  private ItemImLivePhotoPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull PlayerView imLivePhotoPlayer, @NonNull IMLivePhotoGestureView previewImage) {
    this.rootView = rootView;
    this.imLivePhotoPlayer = imLivePhotoPlayer;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImLivePhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImLivePhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand only when requested, in which case the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_im_live_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImLivePhotoPreviewBinding bind(@NonNull View rootView) {
    int id;
    // The player is looked up before the preview image, so when both are absent the error names
    // the player's ID. A root that is not a FrameLayout fails the cast when the binding is
    // constructed.
    missingId: {
      PlayerView imLivePhotoPlayer = ViewBindings.findChildViewById(rootView, R.id.im_live_photo_player);
      if (imLivePhotoPlayer == null) {
        id = R.id.im_live_photo_player;
        break missingId;
      }
      IMLivePhotoGestureView previewImage = ViewBindings.findChildViewById(rootView, R.id.preview_image);
      if (previewImage == null) {
        id = R.id.preview_image;
        break missingId;
      }
      return new ItemImLivePhotoPreviewBinding((FrameLayout) rootView, imLivePhotoPlayer,
          previewImage);
    }
    // Reports the missing child's resource name in a NullPointerException instead of returning a
    // binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
