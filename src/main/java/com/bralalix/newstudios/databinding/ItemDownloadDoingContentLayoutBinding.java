/*
 * Binds item_download_doing_content_layout, a FrameLayout root holding a RoundRectImageView, a
 * ProgressBar and four TextViews. Besides standing alone through inflate, it is nested: the doing
 * edit and doing bindings find a child by id and call this bind on it. bind resolves the six
 * children in field order and stops at the first missing one, so a returned binding has all six
 * set.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

public final class ItemDownloadDoingContentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * findViewById casts to this library view type, so the view with id cover must be a
   * RoundRectImageView or a subclass of it.
   */
  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final TextView profile;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView title;

  private ItemDownloadDoingContentLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RoundRectImageView cover, @NonNull TextView profile,
      @NonNull ProgressBar progressBar, @NonNull TextView sizeText, @NonNull TextView speedText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.profile = profile;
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
  public static ItemDownloadDoingContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadDoingContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching happens below when requested, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_download_doing_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadDoingContentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on failure it holds the id that was just found
    // missing. For example, a tree that has cover, profile, progress_bar and size_text but no
    // speed_text reports speed_text.
    missingId: {
      id = R.id.cover;
      RoundRectImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.profile;
      TextView profile = rootView.findViewById(id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.size_text;
      TextView sizeText = rootView.findViewById(id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.speed_text;
      TextView speedText = rootView.findViewById(id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This cast accepts only a FrameLayout root. That also applies when the view is a nested
      // child passed in by another binding's bind.
      return new ItemDownloadDoingContentLayoutBinding((FrameLayout) rootView, cover, profile,
          progressBar, sizeText, speedText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
