/*
 * Gives typed access to the views of the item_discovery_filter_empty layout: a FrameLayout root
 * and one TextView child. Both inflate overloads build the view tree and pass it to bind. bind
 * finds the child by id, and if the child is absent it throws with that id's resource name.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemDiscoveryFilterEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView searchEmptyStateText;

  private ItemDiscoveryFilterEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull TextView searchEmptyStateText) {
    this.rootView = rootView;
    this.searchEmptyStateText = searchEmptyStateText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryFilterEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryFilterEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout params without adding the view. The add
    // happens below only on request, and it then needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_discovery_filter_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryFilterEmptyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.search_empty_state_text;
      TextView searchEmptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyStateText == null) {
        break missingId;
      }

      // The root is cast, so a top view that is not a FrameLayout throws ClassCastException rather
      // than the missing-view error.
      return new ItemDiscoveryFilterEmptyBinding((FrameLayout) rootView, searchEmptyStateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
