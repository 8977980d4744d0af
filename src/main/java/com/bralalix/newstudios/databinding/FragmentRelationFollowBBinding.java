/*
 * Binds a layout with a FrameLayout root to four required children: a ConstraintLayout panel with
 * its TextView, a plain RecyclerView, and a FrameLayout state container. The inflate overloads
 * create the view tree and hand it to bind. bind looks the children up by ID in declared order and
 * throws on the first one missing. The result keeps final references to the views and returns the
 * root through getRoot.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class FragmentRelationFollowBBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. bind casts the view it is given to FrameLayout, so another
   * root type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout stateLayout;

  private FragmentRelationFollowBBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout emptyLayout, @NonNull TextView emptyText,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout stateLayout) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelationFollowBBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left unattached and receives no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelationFollowBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create suitable LayoutParams. The explicit addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.fragment_relation_follow_b, parent, false);
    // When attachToParent is true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelationFollowBBinding bind(@NonNull View rootView) {
    // Updated ahead of each lookup, so after a break it identifies the view that was not found.
    int id;
    // Breaking out of this labeled block skips the return, so a binding with missing fields is
    // never created.
    missingId: {
      id = R.id.empty_layout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // Example: if empty_layout resolves but emptyText does not, the block breaks here with id
      // set to R.id.emptyText.
      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Declared as a plain RecyclerView. A view with this ID of an incompatible type fails the
      // cast on assignment.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.state_layout;
      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // Reached only once all four lookups have returned views.
      return new FragmentRelationFollowBBinding((FrameLayout) rootView, emptyLayout, emptyText,
          recyclerView, stateLayout);
    }
    // Maps the numeric ID to its package:type/entry resource name, so the message shows the
    // layout's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
