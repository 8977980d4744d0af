/*
 * Exposes the city-list layout, a FrameLayout root holding one RecyclerView. inflate builds the
 * tree from R.layout.activity_location_city_list and passes its root to bind. bind finds the list
 * by id and returns the root and the list in one binding, or throws, naming the id if the list is
 * absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ActivityLocationCityListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView cityListRecyclerView;

  /**
   * Private; bind is the only way in, so cityListRecyclerView is non-null in every instance.
   */
  private ActivityLocationCityListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView cityListRecyclerView) {
    this.rootView = rootView;
    this.cityListRecyclerView = cityListRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationCityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationCityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the inflated root rather than the parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.activity_location_city_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationCityListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.location_city_list_recyclerView;
      RecyclerView cityListRecyclerView = rootView.findViewById(id);
      if (cityListRecyclerView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a FrameLayout.
      return new ActivityLocationCityListBinding((FrameLayout) rootView, cityListRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
