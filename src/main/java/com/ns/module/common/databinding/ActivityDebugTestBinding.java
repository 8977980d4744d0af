/*
 * Binds the debug-test layout: it finds three FrameLayout containers, two SwitchCompat toggles and
 * one TextView under a FrameLayout root, and exposes them as final public fields. Callers either
 * inflate through one of the two inflate methods or pass an existing root to bind. Either way
 * every lookup has to succeed before an instance exists, so code holding a binding can use any
 * field without a null check.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ActivityDebugTestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set once in the private constructor, and only from a successful lookup in bind.
   */
  @NonNull
  public final FrameLayout apmLayout;

  @NonNull
  public final FrameLayout datafinderFloatLayout;

  @NonNull
  public final SwitchCompat datafinderFloatSwitch;

  @NonNull
  public final TextView debugStartDetailWithSnapshot;

  @NonNull
  public final SwitchCompat debugStartDetailWithSnapshotSwitch;

  @NonNull
  public final FrameLayout deleteLayout;

  private ActivityDebugTestBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout apmLayout,
      @NonNull FrameLayout datafinderFloatLayout, @NonNull SwitchCompat datafinderFloatSwitch,
      @NonNull TextView debugStartDetailWithSnapshot,
      @NonNull SwitchCompat debugStartDetailWithSnapshotSwitch,
      @NonNull FrameLayout deleteLayout) {
    this.rootView = rootView;
    this.apmLayout = apmLayout;
    this.datafinderFloatLayout = datafinderFloatLayout;
    this.datafinderFloatSwitch = datafinderFloatSwitch;
    this.debugStartDetailWithSnapshot = debugStartDetailWithSnapshot;
    this.debugStartDetailWithSnapshotSwitch = debugStartDetailWithSnapshotSwitch;
    this.deleteLayout = deleteLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root keeps no container layout params and is left unattached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it hands back the layout's own root view. The
    // addView below does the attaching and throws if attachToParent is true while parent is null.
    View root = inflater.inflate(ResourceIds.Layout2.activity_debug_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugTestBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. Because id is
    // reassigned before each lookup, it still holds the failing id there; a missing
    // datafinder_float_switch, for instance, is reported even though the two layouts before it
    // were found.
    missingId: {
      id = ResourceIds.id.apm_layout;
      FrameLayout apmLayout = ViewBindings.findChildViewById(rootView, id);
      if (apmLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.datafinder_float_layout;
      FrameLayout datafinderFloatLayout = ViewBindings.findChildViewById(rootView, id);
      if (datafinderFloatLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.datafinder_float_switch;
      SwitchCompat datafinderFloatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (datafinderFloatSwitch == null) {
        break missingId;
      }

      id = ResourceIds.id.debug_start_detail_with_snapshot;
      TextView debugStartDetailWithSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (debugStartDetailWithSnapshot == null) {
        break missingId;
      }

      id = ResourceIds.id.debug_start_detail_with_snapshot_switch;
      SwitchCompat debugStartDetailWithSnapshotSwitch = ViewBindings.findChildViewById(rootView, id);
      if (debugStartDetailWithSnapshotSwitch == null) {
        break missingId;
      }

      id = ResourceIds.id.delete_layout;
      FrameLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null. The cast fails with ClassCastException
      // if the inflated root is not a FrameLayout.
      return new ActivityDebugTestBinding((FrameLayout) rootView, apmLayout, datafinderFloatLayout,
          datafinderFloatSwitch, debugStartDetailWithSnapshot, debugStartDetailWithSnapshotSwitch,
          deleteLayout);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the exception
    // names the missing view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
