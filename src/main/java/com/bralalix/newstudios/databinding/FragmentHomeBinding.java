/*
 * Wraps R.layout.fragment_home, a ConstraintLayout root with one ViewPager, in a binding. inflate
 * creates the layout, optionally adds it to parent, and calls bind. bind finds the pager by
 * home_viewpager and throws, naming that id, if it is absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.bralalix.newstudios.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager homeViewPager;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager homeViewPager) {
    this.rootView = rootView;
    this.homeViewPager = homeViewPager;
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
    // Not attaching here keeps the returned view as the layout root for bind.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A non-null parent is needed when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // FragmentHomeNewBinding uses the same id; each binding searches only beneath the root it is
      // given, so the two do not interfere.
      id = R.id.home_viewpager;
      ViewPager homeViewPager = rootView.findViewById(id);
      if (homeViewPager == null) {
        break missingId;
      }

      return new FragmentHomeBinding((ConstraintLayout) rootView, homeViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
