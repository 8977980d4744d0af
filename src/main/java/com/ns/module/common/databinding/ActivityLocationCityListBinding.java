/*
 * Binds the city list layout, a FrameLayout root with one RecyclerView child. inflate and bind
 * follow the same path as the other bindings: inflate the layout, optionally add it to the parent,
 * then resolve the child or throw a NullPointerException naming the missing ID.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ActivityLocationCityListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RecyclerView locationCityListRecyclerView;

  private ActivityLocationCityListBinding(@NonNull FrameLayout root,
      @NonNull RecyclerView locationCityListRecyclerView) {
    this.root = root;
    this.locationCityListRecyclerView = locationCityListRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityLocationCityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationCityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root take layout params suited to
    // that parent without being added yet. The manual addView below runs only when the caller asks
    // for it, and then the parent must be non-null.
    View root = inflater.inflate(ResourceIds.layout.activity_location_city_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationCityListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.id.location_city_list_recyclerView;
      RecyclerView locationCityListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (locationCityListRecyclerView == null) {
        break missingId;
      }

      return new ActivityLocationCityListBinding((FrameLayout) rootView,
          locationCityListRecyclerView);
    }
    // Reached only through the break above; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
