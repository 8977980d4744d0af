/*
 * Binds a layout with a FrameLayout root that holds one required MagicRefreshLayout, found by id.
 * inflate creates the view from the layout resource and delegates to bind. bind looks up the
 * refresh view and builds the binding when it is present. Otherwise it throws a
 * NullPointerException naming the missing id's resource.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ResourceIds;

public final class ActivitySelectCountryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MagicRefreshLayout refreshView;

  private ActivitySelectCountryBinding(@NonNull FrameLayout rootView,
      @NonNull MagicRefreshLayout refreshView) {
    this.rootView = rootView;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches manually, so bind receives this layout's root
    // and not the parent.
    View root = inflater.inflate(ResourceIds.Layout2.activity_select_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCountryBinding bind(@NonNull View rootView) {
    int id;
    // Even with a single lookup, the labeled block carries the unresolved id to the message built
    // below.
    missingId: {
      id = ResourceIds.Id.select_country_refreshView;
      MagicRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      // The lookup does not check the root's type; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ActivitySelectCountryBinding((FrameLayout) rootView, refreshView);
    }
    // The resource name, not the numeric id, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
