/*
 * Binds the brightness layout, a linear layout root with one required progress bar, into a typed
 * holder. inflate builds the tree unattached and delegates to bind, which throws with the id's
 * resource name if the progress bar is missing.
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

public final class BrightnessLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar brightnessProgressBar;

  private BrightnessLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar brightnessProgressBar) {
    this.rootView = rootView;
    this.brightnessProgressBar = brightnessProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrightnessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrightnessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the returned view for bind. An attachToParent of
    // true requires a non-null parent at addView.
    View root = inflater.inflate(R.layout.brightness_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrightnessLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      // The id carries a video_detail prefix that the field name lacks. The search starts from the
      // given root and includes the root itself.
      id = R.id.video_detail_brightness_progressbar;
      ProgressBar brightnessProgressBar = rootView.findViewById(id);
      if (brightnessProgressBar == null) {
        break missingId;
      }

      return new BrightnessLayoutBinding((LinearLayout) rootView, brightnessProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
