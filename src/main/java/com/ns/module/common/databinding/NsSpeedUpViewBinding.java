/*
 * Binds the ns_speed_up_view layout, whose LinearLayout root holds two ImageViews. inflate builds
 * the view tree and passes its root to bind. bind resolves both icons by id and constructs the
 * binding only when both exist; otherwise it throws, naming the first missing id.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

/**
 * ViewBinding：通过此类型可以得到布局文件中带 id 的视图，且
 * 使用 {@link #getRoot} 方法可以得到布局文件的根布局（布局文件即 {@link NsSpeedUpViewBinding} 所对应的布局 xml 文件）。
 */
public final class NsSpeedUpViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView speedUpIcon1;

  @NonNull
  public final ImageView speedUpIcon2;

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
    // With no parent, the root comes back detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NsSpeedUpViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so a non-null parent only lends layout params. addView
    // below does any attaching, so attachToParent true needs a parent.
    View root = inflater.inflate(ResourceIds.Layout2.ns_speed_up_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NsSpeedUpViewBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // speed_up_icon_1 is checked first, so if both icons are missing the error names
      // speed_up_icon_1.
      id = ResourceIds.Id.speed_up_icon_1;
      ImageView speedUpIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (speedUpIcon1 == null) {
        break missingId;
      }

      id = ResourceIds.Id.speed_up_icon_2;
      ImageView speedUpIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (speedUpIcon2 == null) {
        break missingId;
      }

      // Throws ClassCastException when the root passed in is not a LinearLayout.
      return new NsSpeedUpViewBinding((LinearLayout) rootView, speedUpIcon1, speedUpIcon2);
    }
    // Only reached through a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
