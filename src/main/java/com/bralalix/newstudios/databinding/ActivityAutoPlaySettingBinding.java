/*
 * Binds the auto play setting layout: three FrameLayout options, close, wifi and wifi net, each
 * paired with an ImageView and kept as a final public field. inflate builds the tree and passes it
 * to bind. bind checks the six ids in order and throws on the first one that is missing.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ActivityAutoPlaySettingBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root view to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each option container is followed by its own image field, in the same order as the constructor
   * parameters and the lookups in bind.
   */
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

  private ActivityAutoPlaySettingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout closeSelect, @NonNull ImageView closeSelectImage,
      @NonNull FrameLayout wifiNetSelect, @NonNull ImageView wifiNetSelectImage,
      @NonNull FrameLayout wifiSelect, @NonNull ImageView wifiSelectImage) {
    this.rootView = rootView;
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
    return rootView;
  }

  @NonNull
  public static ActivityAutoPlaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null or addView throws. The root is inflated
   * with attach false, so the returned view is the layout root and not parent.
   */
  @NonNull
  public static ActivityAutoPlaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_auto_play_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoPlaySettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break from any check skips the return and falls to the throw, with id holding the failed
    // lookup. If wifi_select is absent, the message names wifi_select even though the four earlier
    // views were found.
    missingId: {
      id = R.id.close_select;
      FrameLayout closeSelect = rootView.findViewById(id);
      if (closeSelect == null) {
        break missingId;
      }

      id = R.id.close_select_image;
      ImageView closeSelectImage = rootView.findViewById(id);
      if (closeSelectImage == null) {
        break missingId;
      }

      id = R.id.wifi_net_select;
      FrameLayout wifiNetSelect = rootView.findViewById(id);
      if (wifiNetSelect == null) {
        break missingId;
      }

      id = R.id.wifi_net_select_image;
      ImageView wifiNetSelectImage = rootView.findViewById(id);
      if (wifiNetSelectImage == null) {
        break missingId;
      }

      id = R.id.wifi_select;
      FrameLayout wifiSelect = rootView.findViewById(id);
      if (wifiSelect == null) {
        break missingId;
      }

      id = R.id.wifi_select_image;
      ImageView wifiSelectImage = rootView.findViewById(id);
      if (wifiSelectImage == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException when rootView is another view type.
      return new ActivityAutoPlaySettingBinding((FrameLayout) rootView, closeSelect,
          closeSelectImage, wifiNetSelect, wifiNetSelectImage, wifiSelect, wifiSelectImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
