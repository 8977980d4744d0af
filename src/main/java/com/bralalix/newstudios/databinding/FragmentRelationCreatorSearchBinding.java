/*
 * Binds the fragment_relation_creator_search layout, a FrameLayout root holding an empty-state
 * layout and text, a LoadMoreRecyclerView, a MagicRefreshLayout and a state FrameLayout. inflate
 * creates the tree and passes its root to bind. bind searches for the five children in order and
 * returns a holder with all of them set, or throws with the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

public final class FragmentRelationCreatorSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout stateLayout;

  /**
   * Private: only bind calls it, after each child has passed its null check, so no public field is
   * null.
   */
  private FragmentRelationCreatorSearchBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout emptyLayout, @NonNull TextView emptyText,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull MagicRefreshLayout refreshLayout,
      @NonNull FrameLayout stateLayout) {
    this.root = rootView;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentRelationCreatorSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelationCreatorSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it; addView below runs only
    // when attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_relation_creator_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelationCreatorSearchBinding bind(@NonNull View rootView) {
    // On failure, id names the view that was not found.
    int id;
    missingId: {
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, R.id.empty_layout);
      if (emptyLayout == null) {
        id = R.id.empty_layout;
        break missingId;
      }

      // Each lookup searches the whole subtree below the root, so a view nested inside another
      // child is still found, not just direct children.
      TextView emptyText = ViewBindings.findChildViewById(rootView, R.id.emptyText);
      if (emptyText == null) {
        id = R.id.emptyText;
        break missingId;
      }

      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }

      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
      if (refreshLayout == null) {
        id = R.id.refreshLayout;
        break missingId;
      }

      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, R.id.state_layout);
      if (stateLayout == null) {
        id = R.id.state_layout;
        break missingId;
      }

      // Runs only when all five children exist; casting the root throws ClassCastException if the
      // layout's top view is not a FrameLayout.
      return new FragmentRelationCreatorSearchBinding((FrameLayout) rootView, emptyLayout, emptyText,
          recyclerView, refreshLayout, stateLayout);
    }
    // For example, if refreshLayout is missing, the first three views were found, state_layout is
    // never searched, and the message carries the refreshLayout resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
