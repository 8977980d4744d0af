/*
 * Binds ns_speed_up_view, a LinearLayout with two required ImageView children, so callers reach
 * both icons as fields instead of searching by id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class NsSpeedUpViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView speedUpIcon1;

  @NonNull
  public final ImageView speedUpIcon2;

  /**
   * Private; only bind calls it, after both icons have been found.
   */
  private NsSpeedUpViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView speedUpIcon1,
      @NonNull ImageView speedUpIcon2) {
    this.rootView = rootView;
    this.speedUpIcon1 = speedUpIcon1;
    this.speedUpIcon2 = speedUpIcon2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NsSpeedUpViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NsSpeedUpViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching is left to addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ns_speed_up_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NsSpeedUpViewBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Icon 1 is checked before icon 2, so when both are absent the message names speed_up_icon_1.
    missingId: {
      id = R.id.speed_up_icon_1;
      ImageView speedUpIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (speedUpIcon1 == null) {
        break missingId;
      }

      id = R.id.speed_up_icon_2;
      ImageView speedUpIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (speedUpIcon2 == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which throws ClassCastException for any other root type.
      return new NsSpeedUpViewBinding((LinearLayout) rootView, speedUpIcon1, speedUpIcon2);
    }
    // Resolves the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
