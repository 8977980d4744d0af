/*
 * Binds the brightness layout, a LinearLayout root with one ProgressBar, into typed fields.
 * inflate creates the tree, attaches it to the parent when asked and calls bind, which finds the
 * bar by ID or throws a NullPointerException naming that ID.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class BrightnessLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ProgressBar brightnessBar;

  private BrightnessLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull ProgressBar brightnessBar) {
    this.rootLayout = rootLayout;
    this.brightnessBar = brightnessBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static BrightnessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrightnessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.brightness_layout, parent, false);
    // Requires a non-null parent when true; the one-argument overload passes null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrightnessLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // Searches the root's descendants; null means the layout has no view with this ID.
      ProgressBar brightnessBar = ViewBindings.findChildViewById(rootView, ResourceIds.Id.video_detail_brightness_progressbar);
      if (brightnessBar == null) {
        id = ResourceIds.Id.video_detail_brightness_progressbar;
        break missingId;
      }
      // The root is cast without a check, so a root of another type fails with ClassCastException.
      return new BrightnessLayoutBinding((LinearLayout) rootView, brightnessBar);
    }
    // Turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
