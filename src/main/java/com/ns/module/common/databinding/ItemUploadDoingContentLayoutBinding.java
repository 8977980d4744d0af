/*
 * Holds the six required child views of the in-progress upload content layout under a FrameLayout
 * root. bind looks them up in a fixed order: cover, private image, progress bar, size, speed, then
 * title. It returns a binding only when all six are found, and the first miss stops the search and
 * throws. ItemUploadDoingLayoutBinding and ItemUploadDoingEditLayoutBinding both reuse this bind
 * for their nested doing_view, so any change to these ids also affects those rows.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.R;
import com.dorrono.libs.views.RoundRectImageView;

public final class ItemUploadDoingContentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field has the RoundRectImageView type, so a view of another class under R.id.cover throws
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final ImageView privateImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView title;

  private ItemUploadDoingContentLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RoundRectImageView cover, @NonNull ImageView privateImage,
      @NonNull ProgressBar progressBar, @NonNull TextView sizeText, @NonNull TextView speedText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.privateImage = privateImage;
    this.progressBar = progressBar;
    this.sizeText = sizeText;
    this.speedText = speedText;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadDoingContentLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Example: if size_text is absent, id equals R.id.size_text when the break fires, and the
    // message names that id. cover, private_image and progress_bar were found before it, and
    // speed_text and title are never looked up.
    missingId: {
      id = R.id.cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.private_image;
      ImageView privateImage = ViewBindings.findChildViewById(rootView, id);
      if (privateImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.size_text;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.speed_text;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a FrameLayout; any other type throws
      // ClassCastException.
      return new ItemUploadDoingContentLayoutBinding((FrameLayout) rootView, cover, privateImage,
          progressBar, sizeText, speedText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemUploadDoingContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadDoingContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so parent only supplies layout params here. Adding
    // to parent depends on attachToParent and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_upload_doing_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
