/*
 * Gives typed access to the volume layout: a LinearLayout root holding one ProgressBar, exposed as
 * videoDetailVolumeProgressbar. Both inflate methods pass the inflated view to bind, which returns
 * a binding only when the progress bar is found under R.id.video_detail_volume_progressbar.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class VolumeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar videoDetailVolumeProgressbar;

  private VolumeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar videoDetailVolumeProgressbar) {
    this.rootView = rootView;
    this.videoDetailVolumeProgressbar = videoDetailVolumeProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater for layout params only; adding happens separately through
   * addView, so attachToParent true with a null parent fails with NullPointerException.
   */
  @NonNull
  public static VolumeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.volume_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that is missing.
    int id;
    missingId: {
      id = R.id.video_detail_volume_progressbar;
      ProgressBar videoDetailVolumeProgressbar = rootView.findViewById(id);
      if (videoDetailVolumeProgressbar == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new VolumeLayoutBinding((LinearLayout) rootView, videoDetailVolumeProgressbar);
    }
    // Reached only after the lookup failed, so id still holds the progress bar's id, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
