/*
 * Binds the item_dnd_gallery_thumbnail layout, a FrameLayout with a thumbnail image and a separate
 * selection view. inflate creates the layout and passes it to bind. bind finds both children or
 * throws NullPointerException naming the missing ID. A binding is only ever constructed with both
 * views present.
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

import com.bralalix.newstudios.R;

public final class ItemDndGalleryThumbnailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Typed as plain View, so any widget class in the layout under this ID passes the lookup. Only
   * View methods are available on it without a cast.
   */
  @NonNull
  public final View thumbnailSelected;

  private ItemDndGalleryThumbnailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView galleryThumbnail, @NonNull View galleryThumbnailSelected) {
    this.rootView = rootView;
    this.thumbnail = galleryThumbnail;
    this.thumbnailSelected = galleryThumbnailSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDndGalleryThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDndGalleryThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dnd_gallery_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDndGalleryThumbnailBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.galleryThumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.galleryThumbnailSelected;
      // The thumbnail was already found by this point, so a failure here always reports
      // galleryThumbnailSelected.
      View thumbnailSelected = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailSelected == null) {
        break missingId;
      }

      // Reached with both views non-null. The root cast assumes a FrameLayout top element.
      return new ItemDndGalleryThumbnailBinding((FrameLayout) rootView, thumbnail,
          thumbnailSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
