/*
 * Inflates or binds the item_download_done_content_layout layout: a ConstraintLayout root holding
 * a cover image and four text views. bind looks up cover, length, profile,
 * save_into_the_album_text and title in that order under the given root and stops at the first one
 * missing, throwing with its resource name. inflate and inflateAttached inflate the layout and
 * pass the new root to bind. ItemDownloadDoneLayoutBinding and ItemDownloadDoneEditLayoutBinding
 * call this bind on their done_view child, so its exceptions also come out of their bind calls.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.views.RoundRectImageView;

/**
 * A view binding class for the item_download_done_content_layout layout.
 *
 * Provides direct, type-safe access to the views by their IDs.
 */
public final class ItemDownloadDoneContentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView coverImage;

  @NonNull
  public final TextView lengthText;

  @NonNull
  public final TextView profileText;

  @NonNull
  public final TextView saveAlbumText;

  @NonNull
  public final TextView titleText;

  private ItemDownloadDoneContentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView coverImage, @NonNull TextView lengthText,
      @NonNull TextView profileText, @NonNull TextView saveAlbumText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.lengthText = lengthText;
    this.profileText = profileText;
    this.saveAlbumText = saveAlbumText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadDoneContentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id most recently looked up, so a break leaves it naming the view not
    // found; for example, if cover and length are found but profile is not, the message names
    // profile and the last two ids are never searched.
    missingId: {
      id = ResourceIds.id.cover;
      // findChildViewById searches the views under rootView for the id and returns null when none
      // matches; a match of another type than the declared widget fails with ClassCastException.
      RoundRectImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ResourceIds.id.length;
      TextView lengthText = ViewBindings.findChildViewById(rootView, id);
      if (lengthText == null) {
        break missingId;
      }

      id = ResourceIds.id.profile;
      TextView profileText = ViewBindings.findChildViewById(rootView, id);
      if (profileText == null) {
        break missingId;
      }

      id = ResourceIds.id.save_into_the_album_text;
      TextView saveAlbumText = ViewBindings.findChildViewById(rootView, id);
      if (saveAlbumText == null) {
        break missingId;
      }

      id = ResourceIds.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all five lookups return a view; the root must be a ConstraintLayout,
      // unlike the FrameLayout roots of the layouts that wrap this one.
      return new ItemDownloadDoneContentLayoutBinding((ConstraintLayout) rootView, coverImage,
          lengthText, profileText, saveAlbumText, titleText);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemDownloadDoneContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadDoneContentLayoutBinding inflateAttached(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToRoot) {

    // The inflater never attaches the view; container only supplies layout params, and
    // attachToRoot true adds the root by hand, which needs a non-null container.
    View root = inflater.inflate(ResourceIds.Layout2.item_download_done_content_layout, container, false);
    if (attachToRoot) {
      container.addView(root);
    }

    return bind(root);
  }
}
