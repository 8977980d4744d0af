/*
 * Binds the fragment_home layout, a ConstraintLayout root with one required ViewPager found by id
 * home_viewpager. inflate creates the tree and hands its root to bind, which builds the instance.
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

import com.ns.module.common.ResourceIds;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager homeViewpager;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager homeViewpager) {
    this.rootView = rootView;
    this.homeViewpager = homeViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the addView below does any attaching. That step
    // throws a NullPointerException if attachToParent is true and the parent is null.
    View root = inflater.inflate(ResourceIds.Layout2.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id = ResourceIds.Id.home_viewpager;
    ViewPager homeViewpager = ViewBindings.findChildViewById(rootView, id);
    // A null result means the layout has no descendant with home_viewpager. bind then fails with a
    // NullPointerException naming that id rather than returning a half-filled binding.
    if (homeViewpager == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentHomeBinding((ConstraintLayout) rootView, homeViewpager);
  }
}
