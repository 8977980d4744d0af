/*
 * Binds the activity_group_admins layout: a FrameLayout root holding a GridLayout and a TextView
 * found by id. inflate builds the tree and calls bind, which checks admin_container before
 * admin_count. bind throws a NullPointerException naming the first id it cannot find, so both
 * fields are non-null in any instance.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivityGroupAdminsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * This is the platform android.widget.GridLayout, not an AndroidX one, so the layout params of
   * its children come from that class.
   */
  @NonNull
  public final GridLayout adminContainer;

  @NonNull
  public final TextView adminCount;

  private ActivityGroupAdminsBinding(@NonNull FrameLayout rootView,
      @NonNull GridLayout adminContainer, @NonNull TextView adminCount) {
    this.root = rootView;
    this.adminContainer = adminContainer;
    this.adminCount = adminCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityGroupAdminsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupAdminsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_admins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupAdminsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.admin_container;
      GridLayout adminContainer = ViewBindings.findChildViewById(rootView, id);
      if (adminContainer == null) {
        break missingId;
      }

      id = R.id.admin_count;
      // Checked only after admin_container was found, so if both are missing the message names
      // admin_container.
      TextView adminCount = ViewBindings.findChildViewById(rootView, id);
      if (adminCount == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root cast throws ClassCastException for a root
      // that is not a FrameLayout.
      return new ActivityGroupAdminsBinding((FrameLayout) rootView, adminContainer, adminCount);
    }
    // The resource name of the id that failed, read from id as the break left it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
