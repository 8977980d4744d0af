/*
 * Binds the views of the activity_brand_list layout to typed final fields, so callers reach them
 * without repeated lookups. Both inflate overloads end in bind, which uses the root itself as
 * fitContainer and looks up each other required child by id. getRoot and fitContainer return the
 * same object. A missing child aborts the bind with a NullPointerException naming its id.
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

public final class ActivityBrandListBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout rootView;

  @NonNull
  public final FitFrameLayout fitContainer;

  @NonNull
  public final CitySelectView mainContent;

  @NonNull
  public final FrameLayout stateLayout;

  private ActivityBrandListBinding(@NonNull FitFrameLayout rootView,
      @NonNull FitFrameLayout fitContainer, @NonNull CitySelectView mainContent,
      @NonNull FrameLayout stateLayout) {
    this.rootView = rootView;
    this.fitContainer = fitContainer;
    this.mainContent = mainContent;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrandListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrandListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching separately keeps bind's argument the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_brand_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrandListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // No lookup is needed because fitContainer is the root itself; the cast throws
      // ClassCastException if the layout root is not a FitFrameLayout.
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

      return new ActivityBrandListBinding((FitFrameLayout) rootView, fitContainer, mainContent,
          stateLayout);
    }
    // Reached only by a break, so id is the one that failed; getResourceName yields a
    // package:type/entry name, e.g. a message ending in id/state_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
