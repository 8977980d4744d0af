/*
 * Binds the debug test layout: a TextView and a SwitchCompat that share the
 * debug_start_detail_with_snapshot id stem, plus a FrameLayout under delete_layout. bind resolves
 * the three ids in order and builds the instance. It throws a NullPointerException naming the
 * first id not found.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ActivityDebugTestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView debugStartDetailWithSnapshot;

  /**
   * SwitchCompat is the AppCompat widget, so the layout must place that class or a subclass under
   * this id, or the typed lookup throws ClassCastException.
   */
  @NonNull
  public final SwitchCompat debugStartDetailWithSnapshotSwitch;

  @NonNull
  public final FrameLayout deleteLayout;

  private ActivityDebugTestBinding(@NonNull FrameLayout rootView,
      @NonNull TextView debugStartDetailWithSnapshot,
      @NonNull SwitchCompat debugStartDetailWithSnapshotSwitch, @NonNull FrameLayout deleteLayout) {
    this.rootView = rootView;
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
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null. inflate is called with attach false, so
   * the returned view is the layout root and not parent.
   */
  @NonNull
  public static ActivityDebugTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_debug_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugTestBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // For example, if the text view and the switch exist but delete_layout does not, id is
    // R.id.delete_layout when the break reaches the throw.
    missingId: {
      id = R.id.debug_start_detail_with_snapshot;
      TextView debugStartDetailWithSnapshot = rootView.findViewById(id);
      if (debugStartDetailWithSnapshot == null) {
        break missingId;
      }

      id = R.id.debug_start_detail_with_snapshot_switch;
      SwitchCompat debugStartDetailWithSnapshotSwitch = rootView.findViewById(id);
      if (debugStartDetailWithSnapshotSwitch == null) {
        break missingId;
      }

      id = R.id.delete_layout;
      FrameLayout deleteLayout = rootView.findViewById(id);
      if (deleteLayout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root view is not a FrameLayout.
      return new ActivityDebugTestBinding((FrameLayout) rootView, debugStartDetailWithSnapshot,
          debugStartDetailWithSnapshotSwitch, deleteLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
