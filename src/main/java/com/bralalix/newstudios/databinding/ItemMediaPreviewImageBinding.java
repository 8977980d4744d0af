/*
 * Maps a media preview image item's view tree to an object whose final fields point straight at
 * its progress bar and photo view. Both inflate methods end in bind. bind looks up each child by
 * id, stops at the first one it cannot find and throws with that id's resource name. Otherwise it
 * builds the binding through the private constructor, so every instance holds non-null views. The
 * root must be a FrameLayout, because bind casts it.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.transferee.view.image.PhotoView;
import com.bralalix.newstudios.R;

/**
 * {@link ViewBinding} for {@link R.layout#item_media_preview_image}: a FrameLayout root holding a
 * ProgressBar and a PhotoView.
 */
public final class ItemMediaPreviewImageBinding implements ViewBinding {

  @NonNull private final FrameLayout rootView;

  @NonNull public final ProgressBar loadingView;

  @NonNull public final PhotoView previewImage;

  private ItemMediaPreviewImageBinding(
      @NonNull FrameLayout rootView,
      @NonNull ProgressBar loadingView,
      @NonNull PhotoView previewImage) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.previewImage = previewImage;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaPreviewImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters can be built for it, and attaching
    // is left to the next step. When attachToParent is true, parent must therefore not be null.
    View root = inflater.inflate(R.layout.item_media_preview_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaPreviewImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Example: if loading_view is found but preview_image is not, id still holds
    // R.id.preview_image at the break, so the message names preview_image.
    missingId:
    {
      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.preview_image;
      PhotoView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      return new ItemMediaPreviewImageBinding((FrameLayout) rootView, loadingView, previewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
