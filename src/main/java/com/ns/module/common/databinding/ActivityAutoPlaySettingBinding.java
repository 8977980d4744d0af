/*
 * Gives typed access to three FrameLayout and ImageView pairs, six required views in all. inflate
 * creates the root, optionally attaches it, and delegates to bind. bind fetches the six ids in
 * turn and either returns a binding over them or throws, naming the id that was missing.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

/**
 * Holds references only; it sets no listeners or state on the views it exposes.
 */
public final class ActivityAutoPlaySettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout closeSelect;

  @NonNull
  public final ImageView closeSelectImage;

  @NonNull
  public final FrameLayout wifiNetSelect;

  @NonNull
  public final ImageView wifiNetSelectImage;

  @NonNull
  public final FrameLayout wifiSelect;

  @NonNull
  public final ImageView wifiSelectImage;

  private ActivityAutoPlaySettingBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout closeSelect, @NonNull ImageView closeSelectImage,
      @NonNull FrameLayout wifiNetSelect, @NonNull ImageView wifiNetSelectImage,
      @NonNull FrameLayout wifiSelect, @NonNull ImageView wifiSelectImage) {
    this.root = root;
    this.closeSelect = closeSelect;
    this.closeSelectImage = closeSelectImage;
    this.wifiNetSelect = wifiNetSelect;
    this.wifiNetSelectImage = wifiNetSelectImage;
    this.wifiSelect = wifiSelect;
    this.wifiSelectImage = wifiSelectImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAutoPlaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoPlaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the inflated root, which bind
    // must receive; attaching is done below.
    View root = inflater.inflate(ResourceIds.Layout2.activity_auto_play_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoPlaySettingBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labelled block instead of returning. id then still holds
    // the last id tried: for example, ResourceIds.Id.wifi_net_select_image when that image is
    // absent, because the assignments for the later ids never happen.
    missingId: {
      id = ResourceIds.Id.close_select;
      FrameLayout closeSelect = ViewBindings.findChildViewById(rootView, id);
      if (closeSelect == null) {
        break missingId;
      }

      id = ResourceIds.Id.close_select_image;
      ImageView closeSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (closeSelectImage == null) {
        break missingId;
      }

      id = ResourceIds.Id.wifi_net_select;
      FrameLayout wifiNetSelect = ViewBindings.findChildViewById(rootView, id);
      if (wifiNetSelect == null) {
        break missingId;
      }

      id = ResourceIds.Id.wifi_net_select_image;
      ImageView wifiNetSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiNetSelectImage == null) {
        break missingId;
      }

      id = ResourceIds.Id.wifi_select;
      FrameLayout wifiSelect = ViewBindings.findChildViewById(rootView, id);
      if (wifiSelect == null) {
        break missingId;
      }

      id = ResourceIds.Id.wifi_select_image;
      ImageView wifiSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (wifiSelectImage == null) {
        break missingId;
      }

      // All six views were found; the root is cast to FrameLayout, which throws ClassCastException
      // for any other root type.
      return new ActivityAutoPlaySettingBinding((FrameLayout) rootView, closeSelect,
          closeSelectImage, wifiNetSelect, wifiNetSelectImage, wifiSelect, wifiSelectImage);
    }
    // Only reached through a break; getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
