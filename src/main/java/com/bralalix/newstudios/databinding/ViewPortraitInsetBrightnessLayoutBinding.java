/*
 * Binds a LinearLayout layout containing one ProgressBar, exposed as brightnessProgress. It can be
 * used on its own through inflate, or nested, as ViewShotlabPlayerBinding does by finding this
 * layout's root by id and calling bind on it. bind throws, naming the progress bar's id, when the
 * bar is absent.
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

public final class ViewPortraitInsetBrightnessLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ProgressBar brightnessProgress;

  /**
   * The parameter name follows the view id video_detail_brightness_progressbar, while the field is
   * called brightnessProgress; both refer to the same view.
   */
  private ViewPortraitInsetBrightnessLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar videoDetailBrightnessProgressbar) {
    this.root = rootView;
    this.brightnessProgress = videoDetailBrightnessProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewPortraitInsetBrightnessLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPortraitInsetBrightnessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; addView below attaches, so the returned root is always
    // this layout's LinearLayout.
    View root = inflater.inflate(R.layout.view_portrait_inset_brightness_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPortraitInsetBrightnessLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.video_detail_brightness_progressbar;
      ProgressBar videoDetailBrightnessProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailBrightnessProgressbar == null) {
        break missingId;
      }

      // When reached from ViewShotlabPlayerBinding, rootView is the view found under
      // brightnessLayout, and it must be a LinearLayout or this cast throws.
      return new ViewPortraitInsetBrightnessLayoutBinding((LinearLayout) rootView,
          videoDetailBrightnessProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
