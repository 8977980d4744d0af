/*
 * Wraps the location layout, a FitFrameLayout root holding a ViewPager. inflate builds the tree
 * from R.layout.activity_location and hands the root to bind. bind keeps the root both as rootView
 * and as fitFrameLayout and looks up the pager by id, throwing with that id's name if it is
 * absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.FitFrameLayout;

public final class ActivityLocationBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout rootView;

  @NonNull
  public final FitFrameLayout fitFrameLayout;

  @NonNull
  public final ViewPager locationViewPager;

  private ActivityLocationBinding(@NonNull FitFrameLayout rootView,
      @NonNull FitFrameLayout fitFrameLayout, @NonNull ViewPager locationViewPager) {
    this.rootView = rootView;
    this.fitFrameLayout = fitFrameLayout;
    this.locationViewPager = locationViewPager;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_location, parent, false);
    if (attachToParent) {
      // addView on a null parent fails, so a true attachToParent requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // No lookup happens here: the root is cast directly, so it must be a FitFrameLayout, or
      // ClassCastException is thrown before the pager is searched.
      FitFrameLayout fitFrameLayout = (FitFrameLayout) rootView;

      id = R.id.location_viewpager;
      ViewPager locationViewPager = rootView.findViewById(id);
      if (locationViewPager == null) {
        break missingId;
      }

      return new ActivityLocationBinding((FitFrameLayout) rootView, fitFrameLayout,
          locationViewPager);
    }
    // Reached only when location_viewpager is not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
