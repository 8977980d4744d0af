/*
 * Connects the layout fragment_discovery_brand to typed fields. The layout has a ConstraintLayout
 * root that must hold a CitySelectView with id main_content. inflate builds the tree, and bind
 * checks that one view and wraps it together with the root.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.select.CitySelectView;

public final class FragmentDiscoveryBrandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CitySelectView mainContent;

  private FragmentDiscoveryBrandBinding(@NonNull ConstraintLayout rootView,
      @NonNull CitySelectView mainContent) {
    this.rootView = rootView;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoveryBrandBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoveryBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. Attachment happens in the branch below.
    View root = inflater.inflate(R.layout.fragment_discovery_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoveryBrandBinding bind(@NonNull View rootView) {
    // Only one view is needed, so the result is tested directly, with no labelled block. If it is
    // absent, this throws a NullPointerException that names main_content.
    CitySelectView mainContent = ViewBindings.findChildViewById(rootView, R.id.main_content);
    if (mainContent == null) {
      String missingId =
              rootView.getResources().getResourceName(R.id.main_content);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException unless the layout's root is a ConstraintLayout.
    return new FragmentDiscoveryBrandBinding((ConstraintLayout) rootView, mainContent);
  }
}
