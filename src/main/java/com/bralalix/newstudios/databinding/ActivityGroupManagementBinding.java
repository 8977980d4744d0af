/*
 * Binds the activity_group_management layout, a FrameLayout root holding three LinearLayouts and a
 * TextView, to typed fields. The inflate overloads create the view tree and delegate to bind,
 * which can also take a tree inflated elsewhere. The fields are final and keep the objects found
 * at bind time, even if the tree is changed later.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivityGroupManagementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout muteRows;

  @NonNull
  public final LinearLayout permissionRows;

  @NonNull
  public final TextView permissionTitle;

  @NonNull
  public final LinearLayout thresholdRows;

  @NonNull
  private final FrameLayout root;

  /**
   * Stores the views without checking them; bind is what ensures none is null.
   */
  private ActivityGroupManagementBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout muteRows, @NonNull LinearLayout permissionRows,
      @NonNull TextView permissionTitle, @NonNull LinearLayout thresholdRows) {
    this.root = rootView;
    this.muteRows = muteRows;
    this.permissionRows = permissionRows;
    this.permissionTitle = permissionTitle;
    this.thresholdRows = thresholdRows;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityGroupManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching in the inflater keeps the return value the layout's root; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_group_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupManagementBinding bind(@NonNull View rootView) {
    // On a missing view, id names it for the error below.
    int id;
    // findChildViewById searches only below rootView, so each of these four ids must sit on a
    // descendant; the same id on the root itself would count as missing.
    missingId: {
      id = R.id.mute_rows;
      LinearLayout muteRows = ViewBindings.findChildViewById(rootView, id);
      if (muteRows == null) {
        break missingId;
      }

      id = R.id.permission_rows;
      LinearLayout permissionRows = ViewBindings.findChildViewById(rootView, id);
      if (permissionRows == null) {
        break missingId;
      }

      id = R.id.permission_title;
      TextView permissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionTitle == null) {
        break missingId;
      }

      id = R.id.threshold_rows;
      LinearLayout thresholdRows = ViewBindings.findChildViewById(rootView, id);
      if (thresholdRows == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, after the four
      // lookups have passed.
      return new ActivityGroupManagementBinding((FrameLayout) rootView, muteRows, permissionRows,
          permissionTitle, thresholdRows);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
