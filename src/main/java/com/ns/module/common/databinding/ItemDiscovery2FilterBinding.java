/*
 * Binds a layout with a LinearLayout root holding two required children, a plain View under the
 * divider id and a TextView under filter_btn. bind looks each child up in a fixed order, divider
 * first and then filterButton. The first one missing aborts with a NullPointerException naming its
 * id, so later children are not searched.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemDiscovery2FilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  /**
   * The field is typed TextView, so the view under filter_btn must be a TextView or subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView filterButton;

  private ItemDiscovery2FilterBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView filterButton) {
    this.rootView = rootView;
    this.divider = divider;
    this.filterButton = filterButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscovery2FilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscovery2FilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root, and the root is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout2.item_discovery2_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscovery2FilterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      // divider is checked first. If both children are missing, the message names divider only.
      id = ResourceIds.Id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // id is reassigned before each lookup so the exception message stays tied to the view that
      // actually failed.
      id = ResourceIds.Id.filter_btn;
      TextView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      // Both children were found, so the cast of the root to LinearLayout is the last point that
      // can fail.
      return new ItemDiscovery2FilterBinding((LinearLayout) rootView, divider, filterButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
