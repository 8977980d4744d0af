/*
 * Finds the status text, circular progress bar and progress text of the download progress layout
 * under a FrameLayout root. inflate passes the root to bind, which looks up the three views in
 * order and throws a NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ShotlabDownloadProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView downloadStatus;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView progressText;

  /**
   * Private, so every instance comes from bind after all three lookups have passed.
   */
  private ShotlabDownloadProgressBinding(@NonNull FrameLayout rootView,
      @NonNull TextView downloadStatus, @NonNull ProgressBar progressCircular,
      @NonNull TextView progressText) {
    this.rootView = rootView;
    this.downloadStatus = downloadStatus;
    this.progressCircular = progressCircular;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShotlabDownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShotlabDownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens through addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.shotlab_download_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShotlabDownloadProgressBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // id is set before each lookup, so if progress_circular is missing, the break leaves id at
    // that view and the message names it.
    missingId: {
      id = R.id.download_status;
      TextView downloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (downloadStatus == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ShotlabDownloadProgressBinding((FrameLayout) rootView, downloadStatus,
          progressCircular, progressText);
    }
    // Reached only through a break in the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
