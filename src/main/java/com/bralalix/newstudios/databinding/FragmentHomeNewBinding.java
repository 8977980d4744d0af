/*
 * Binds R.layout.fragment_home_new, a ConstraintLayout root and a ViewPager, into a typed field,
 * with the same shape as the fragment_home binding. inflate inflates without attaching, optionally
 * adds the root to parent, and delegates to bind, which returns the binding only if home_viewpager
 * resolves.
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

public final class FragmentHomeNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager homeViewPager;

  private FragmentHomeNewBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates fragment_home_new rather than fragment_home, so the view id is shared but the
    // layout file differs.
    View root = inflater.inflate(R.layout.fragment_home_new, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_viewpager;
      ViewPager homeViewPager = rootView.findViewById(id);
      if (homeViewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentHomeNewBinding((ConstraintLayout) rootView, homeViewPager);
    }
    // Reachable only after the pager lookup returned null, so the message always names
    // home_viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
