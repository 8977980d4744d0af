/*
 * Wraps R.layout.fragment_discovery in a binding whose final fields are filled once by bind: a
 * FrameLayout root containing a RecyclerView and an androidx SwipeRefreshLayout. Both inflate
 * variants delegate to bind with the freshly inflated root. bind succeeds only when both ids are
 * found and otherwise throws with the missing id's name.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class FragmentDiscoveryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView discoveryRecyclerView;

  @NonNull
  public final SwipeRefreshLayout discoveryRefreshLayout;

  private FragmentDiscoveryBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView discoveryRecyclerView,
      @NonNull SwipeRefreshLayout discoveryRefreshLayout) {
    this.rootView = rootView;
    this.discoveryRecyclerView = discoveryRecyclerView;
    this.discoveryRefreshLayout = discoveryRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root; any attaching happens
    // in the next step.
    View root = inflater.inflate(R.layout.fragment_discovery, parent, false);
    // A non-null parent is required when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoveryBinding bind(@NonNull View rootView) {
    int id;
    // id records the current lookup so the code after the block can report which one returned
    // null; because the success path returns from inside the block, that code runs only on
    // failure.
    missingId: {
      id = R.id.discovery_recyclerView;
      RecyclerView discoveryRecyclerView = rootView.findViewById(id);
      if (discoveryRecyclerView == null) {
        break missingId;
      }

      id = R.id.discovery_refreshLayout;
      SwipeRefreshLayout discoveryRefreshLayout = rootView.findViewById(id);
      if (discoveryRefreshLayout == null) {
        break missingId;
      }

      // Casting to FrameLayout ties this binding to a layout whose root is a FrameLayout.
      return new FragmentDiscoveryBinding((FrameLayout) rootView, discoveryRecyclerView,
          discoveryRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
