/*
 * Gives typed, final access to four required views of the fragment_discovery layout: a
 * RecyclerView, a SwipeRefreshLayout, and a search TextView with its FrameLayout container.
 * inflate creates the layout and passes its root to bind. bind looks the views up in order and
 * either constructs the binding or throws a NullPointerException naming the first missing id.
 * Because the root is cast, the layout's top element must be a FrameLayout.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.AppResources;

public final class FragmentDiscoveryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView discoveryRecyclerView;

  @NonNull
  public final SwipeRefreshLayout discoveryRefreshLayout;

  @NonNull
  public final TextView discoverySearch;

  @NonNull
  public final FrameLayout discoverySearchContainer;

  /**
   * Private; reached only from bind after all four views have been found.
   */
  private FragmentDiscoveryBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView discoveryRecyclerView,
      @NonNull SwipeRefreshLayout discoveryRefreshLayout, @NonNull TextView discoverySearch,
      @NonNull FrameLayout discoverySearchContainer) {
    this.rootView = rootView;
    this.discoveryRecyclerView = discoveryRecyclerView;
    this.discoveryRefreshLayout = discoveryRefreshLayout;
    this.discoverySearch = discoverySearch;
    this.discoverySearchContainer = discoverySearchContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root is left detached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attaching off lets the root take layout params from it while inflate
    // still returns the root; addView then attaches it only on request.
    View root = inflater.inflate(AppResources.Layout.fragment_discovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoveryBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first view id that was not found.
    int id;
    missingId: {
      id = AppResources.Id.discovery_recyclerView;
      RecyclerView discoveryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (discoveryRecyclerView == null) {
        break missingId;
      }

      id = AppResources.Id.discovery_refreshLayout;
      SwipeRefreshLayout discoveryRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (discoveryRefreshLayout == null) {
        break missingId;
      }

      id = AppResources.Id.discovery_search;
      // The ids discovery_search and discovery_search_container are also required by the
      // fragment_discovery2 binding, so both layouts must carry them.
      TextView discoverySearch = ViewBindings.findChildViewById(rootView, id);
      if (discoverySearch == null) {
        break missingId;
      }

      id = AppResources.Id.discovery_search_container;
      FrameLayout discoverySearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (discoverySearchContainer == null) {
        break missingId;
      }

      // Argument order must match the constructor; the cast to FrameLayout throws
      // ClassCastException if the root is another view type.
      return new FragmentDiscoveryBinding((FrameLayout) rootView, discoveryRecyclerView,
          discoveryRefreshLayout, discoverySearch, discoverySearchContainer);
    }
    // getResourceName converts the failing id into a name such as package:id/discovery_search for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
