/*
 * Wraps the activity_ns_permission_check layout, exposing a description TextView and a mainContent
 * FrameLayout. inflate builds the tree and passes it to bind. bind finds both ids in order and
 * returns the holder, or throws before building one.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

/**
 * Built only by bind through the private constructor, so both fields are non-null in any instance.
 */
public final class ActivityNsPermissionCheckBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView description;

  @NonNull
  public final FrameLayout mainContent;

  private ActivityNsPermissionCheckBinding(@NonNull FrameLayout root,
      @NonNull TextView description, @NonNull FrameLayout mainContent) {
    this.root = root;
    this.description = description;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityNsPermissionCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNsPermissionCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachment false, the parent supplies layout parameters only. The addView below
    // attaches the root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout2.activity_ns_permission_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNsPermissionCheckBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the id of the first missing one is reported.
    int id;
    missingId: {
      id = ResourceIds.Id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.Id.main_content;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the top element is not a FrameLayout.
      // mainContent is a separate FrameLayout found below the root.
      return new ActivityNsPermissionCheckBinding((FrameLayout) rootView, description, mainContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
