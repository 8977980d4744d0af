/*
 * Binds a layout with a TabLayout and a ViewPager under a ConstraintLayout root. bind searches for
 * the tab layout first and then the pager, and reports the first one not found through a
 * NullPointerException carrying its resource name.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ns.module.common.ResourceIds;

public final class ActivityTransportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TabLayout transportTabLayout;

  @NonNull
  public final ViewPager transportViewpager;

  private ActivityTransportBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TabLayout transportTabLayout, @NonNull ViewPager transportViewpager) {
    this.rootLayout = rootLayout;
    this.transportTabLayout = transportTabLayout;
    this.transportViewpager = transportViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityTransportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens on the next
    // lines and requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout2.activity_transport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransportBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // If transport_tab_layout is missing, id still holds that ID at the break, so the pager is
    // never searched and the message names the tab layout even when both views are absent.
    missingId: {
      id = ResourceIds.Id.transport_tab_layout;
      TabLayout transportTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (transportTabLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.transport_viewpager;
      ViewPager transportViewpager = ViewBindings.findChildViewById(rootView, id);
      if (transportViewpager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after both
      // children were found.
      return new ActivityTransportBinding((ConstraintLayout) rootView, transportTabLayout,
          transportViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
