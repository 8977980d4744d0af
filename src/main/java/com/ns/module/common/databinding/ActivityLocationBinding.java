/*
 * Binds the location activity layout, whose FitFrameLayout root holds a ViewPager. The root is
 * exposed twice, through getRoot and as rootLayout, and both are the same object. inflate passes
 * the root to bind, which returns a binding only when the pager is found and otherwise throws a
 * NullPointerException naming the missing ID.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ns.module.common.ResourceIds;
import com.bralalix.newstudios.views.FitFrameLayout;

public final class ActivityLocationBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout root;

  @NonNull
  public final FitFrameLayout rootLayout;

  @NonNull
  public final ViewPager locationViewPager;

  private ActivityLocationBinding(@NonNull FitFrameLayout root, @NonNull FitFrameLayout rootLayout,
      @NonNull ViewPager locationViewPager) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.locationViewPager = locationViewPager;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so the root gets no layout params from a
    // container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.activity_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rootLayout is taken from the root by a cast because the child search in findChildViewById
      // skips rootView itself; a root of another type throws ClassCastException here.
      FitFrameLayout rootLayout = (FitFrameLayout) rootView;

      id = ResourceIds.id.location_viewpager;
      ViewPager locationViewPager = ViewBindings.findChildViewById(rootView, id);
      if (locationViewPager == null) {
        break missingId;
      }

      return new ActivityLocationBinding((FitFrameLayout) rootView, rootLayout, locationViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
