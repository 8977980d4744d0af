/*
 * Binds the activity_brand_add layout to typed fields. The root is a FitFrameLayout, and its
 * required children are a CitySelectView and a FrameLayout. Both inflate methods end in bind. bind
 * uses the root itself as fitContainer and then looks up main_content and state_layout by id,
 * throwing a NullPointerException naming the first one that is absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.views.FitFrameLayout;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.select.CitySelectView;

public final class ActivityBrandAddBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout root;

  /**
   * This field is the same object as root, because bind takes it directly from rootView instead of
   * searching for it.
   */
  @NonNull
  public final FitFrameLayout fitContainer;

  @NonNull
  public final CitySelectView mainContent;

  @NonNull
  public final FrameLayout stateLayout;

  private ActivityBrandAddBinding(@NonNull FitFrameLayout rootView,
      @NonNull FitFrameLayout fitContainer, @NonNull CitySelectView mainContent,
      @NonNull FrameLayout stateLayout) {
    this.root = rootView;
    this.fitContainer = fitContainer;
    this.mainContent = mainContent;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityBrandAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrandAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. It must be non-null if attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_brand_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrandAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches only below rootView, so the root view is taken here by a cast.
      // No id is recorded for it and no null check runs, which means a wrong root type fails with
      // a ClassCastException rather than the missing-id exception.
      FitFrameLayout fitContainer = (FitFrameLayout) rootView;

      id = R.id.main_content;
      CitySelectView mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.state_layout;
      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      return new ActivityBrandAddBinding((FitFrameLayout) rootView, fitContainer, mainContent,
          stateLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
