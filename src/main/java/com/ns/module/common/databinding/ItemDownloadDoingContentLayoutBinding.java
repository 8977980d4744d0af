/*
 * Inflates or binds the item_download_doing_content_layout layout: a FrameLayout root holding a
 * cover image, a progress bar and four text views. bind looks up each view by id under the given
 * root in a fixed order and stops at the first one it cannot find, throwing with that id's
 * resource name. inflate and inflateAttached inflate the layout and pass the new root to bind.
 * ItemDownloadDoingLayoutBinding and ItemDownloadDoingEditLayoutBinding call this bind on their
 * doing_view child, so its exceptions also come out of their bind calls.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.views.RoundRectImageView;

/**
 * A view binding class for the item_download_doing_content_layout layout.
 *
 * Provides direct, type-safe access to the views by their IDs.
 */
public final class ItemDownloadDoingContentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundRectImageView coverImage;

  @NonNull
  public final TextView profileText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView titleText;

  private ItemDownloadDoingContentLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RoundRectImageView coverImage, @NonNull TextView profileText,
      @NonNull ProgressBar progressBar, @NonNull TextView sizeText, @NonNull TextView speedText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.profileText = profileText;
    this.progressBar = progressBar;
    this.sizeText = sizeText;
    this.speedText = speedText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadDoingContentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id most recently looked up, so a break leaves it naming the view that
    // was not found; for example, if cover and profile are found but progress_bar is not, the
    // message names progress_bar and size_text, speed_text and title are never searched.
    missingId: {
      id = ResourceIds.id.cover;
      // findChildViewById searches the views under rootView for the id and returns null when none
      // matches; the result is assigned to the declared widget type, so a match of another type
      // fails with ClassCastException.
      RoundRectImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ResourceIds.id.profile;
      TextView profileText = ViewBindings.findChildViewById(rootView, id);
      if (profileText == null) {
        break missingId;
      }

      id = ResourceIds.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.id.size_text;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = ResourceIds.id.speed_text;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = ResourceIds.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all six lookups return a view; the root itself must be a FrameLayout or
      // this cast throws ClassCastException.
      return new ItemDownloadDoingContentLayoutBinding((FrameLayout) rootView, coverImage,
          profileText, progressBar, sizeText, speedText, titleText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, so the
    // exception names the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemDownloadDoingContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadDoingContentLayoutBinding inflateAttached(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToRoot) {

    // The inflater never attaches the view itself; container only supplies layout params, and
    // attachToRoot true adds the root by hand, which needs a non-null container.
    View root = inflater.inflate(ResourceIds.Layout2.item_download_doing_content_layout, container, false);
    if (attachToRoot) {
      container.addView(root);
    }

    return bind(root);
  }
}
