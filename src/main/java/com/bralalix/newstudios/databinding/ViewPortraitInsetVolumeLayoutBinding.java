/*
 * Binds a LinearLayout layout holding one ProgressBar, exposed as volumeProgress, in the same
 * shape as the brightness binding. ViewShotlabPlayerBinding nests it by passing the view found
 * under its volumeLayout id to bind. A missing progress bar there therefore surfaces as an
 * exception naming video_detail_volume_progressbar.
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
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ViewPortraitInsetVolumeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ProgressBar volumeProgress;

  private ViewPortraitInsetVolumeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar videoDetailVolumeProgressbar) {
    this.root = rootView;
    // The field volumeProgress receives the view with id video_detail_volume_progressbar, so the
    // two names refer to one view.
    this.volumeProgress = videoDetailVolumeProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewPortraitInsetVolumeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPortraitInsetVolumeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; addView below attaches, so root is always the inflated
    // LinearLayout.
    View root = inflater.inflate(R.layout.view_portrait_inset_volume_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPortraitInsetVolumeLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.video_detail_volume_progressbar;
      ProgressBar videoDetailVolumeProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailVolumeProgressbar == null) {
        break missingId;
      }

      return new ViewPortraitInsetVolumeLayoutBinding((LinearLayout) rootView,
          videoDetailVolumeProgressbar);
    }
    // Only one lookup exists, so the reported name is always video_detail_volume_progressbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
