/*
 * Binds a fake status bar, a battery view and two text views, that is inflated straight into a
 * caller-supplied container. Unlike the inflate-then-bind pattern with a detached root, inflate
 * here adds the layout's views to parent and then binds parent itself, so getRoot returns the
 * container rather than a view of this layout. bind then needs all three children and throws a
 * NullPointerException naming the first missing id.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.BatteryView;

public final class FullscreenFakeStatusBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BatteryView fakeStatusBattery;

  @NonNull
  public final TextView fakeStatusNetwork;

  @NonNull
  public final TextView fakeStatusTime;

  private FullscreenFakeStatusBarBinding(@NonNull View rootView,
      @NonNull BatteryView fakeStatusBattery, @NonNull TextView fakeStatusNetwork,
      @NonNull TextView fakeStatusTime) {
    this.rootView = rootView;
    this.fakeStatusBattery = fakeStatusBattery;
    this.fakeStatusNetwork = fakeStatusNetwork;
    this.fakeStatusTime = fakeStatusTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FullscreenFakeStatusBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null parent, so this check fails fast with the
    // parameter name before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's views become children of parent
    // and are searched for there.
    inflater.inflate(ResourceIds.Layout2.fullscreen_fake_status_bar, parent);
    return bind(parent);
  }

  /**
   * The root is kept as a plain View, so no cast is made and any container type can be bound.
   */
  @NonNull
  public static FullscreenFakeStatusBarBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out to the error below.
    int id;
    missingId: {
      id = ResourceIds.Id.fake_status_battery;
      BatteryView fakeStatusBattery = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBattery == null) {
        break missingId;
      }

      id = ResourceIds.Id.fake_status_network;
      TextView fakeStatusNetwork = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusNetwork == null) {
        break missingId;
      }

      id = ResourceIds.Id.fake_status_time;
      TextView fakeStatusTime = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusTime == null) {
        break missingId;
      }

      return new FullscreenFakeStatusBarBinding(rootView, fakeStatusBattery, fakeStatusNetwork,
          fakeStatusTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
