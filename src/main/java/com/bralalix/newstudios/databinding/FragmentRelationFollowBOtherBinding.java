/*
 * Binds a layout with a FrameLayout root to nine required children: a MagicRefreshLayout wrapping
 * a LoadMoreRecyclerView, a FrameLayout state container, and two ConstraintLayout panels that each
 * have an ImageView and a TextView. Either inflate overload builds the tree and passes it to bind.
 * bind resolves each child by ID in a fixed order and throws at the first one missing. The binding
 * only keeps final references to the views. Callers use the public fields for the children and
 * getRoot for the top view.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

public final class FragmentRelationFollowBOtherBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. The cast in bind requires the layout root to be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView blockIcon;

  @NonNull
  public final ConstraintLayout blockLayout;

  @NonNull
  public final TextView blockText;

  @NonNull
  public final ImageView emptyIcon;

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

  private FragmentRelationFollowBOtherBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView blockIcon, @NonNull ConstraintLayout blockLayout,
      @NonNull TextView blockText, @NonNull ImageView emptyIcon,
      @NonNull ConstraintLayout emptyLayout, @NonNull TextView emptyText,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull MagicRefreshLayout refreshLayout,
      @NonNull FrameLayout stateLayout) {
    this.rootView = rootView;
    this.blockIcon = blockIcon;
    this.blockLayout = blockLayout;
    this.blockText = blockText;
    this.emptyIcon = emptyIcon;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelationFollowBOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is unattached and has no LayoutParams derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelationFollowBOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build fitting LayoutParams, while attachment is left to the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_relation_follow_b_other, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so it stays in parent even if bind then throws for a
    // missing ID.
    return bind(root);
  }

  @NonNull
  public static FragmentRelationFollowBOtherBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID here, so the error path can name the view that was not
    // found.
    int id;
    // A null from any lookup breaks past the constructor call, so no binding is returned with
    // unset fields.
    missingId: {
      id = R.id.blockIcon;
      // findChildViewById looks below rootView and returns null when no view carries the ID, and
      // the checks rely on that.
      ImageView blockIcon = ViewBindings.findChildViewById(rootView, id);
      if (blockIcon == null) {
        break missingId;
      }

      // Example: with blockIcon present but no block_layout, the break occurs here and the
      // exception names R.id.block_layout.
      id = R.id.block_layout;
      ConstraintLayout blockLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockLayout == null) {
        break missingId;
      }

      id = R.id.blockText;
      TextView blockText = ViewBindings.findChildViewById(rootView, id);
      if (blockText == null) {
        break missingId;
      }

      id = R.id.emptyIcon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Assigning the generic result casts it to LoadMoreRecyclerView, so a same-ID view of
      // another type throws ClassCastException.
      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.state_layout;
      FrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // Reached only when all nine views were found.
      return new FragmentRelationFollowBOtherBinding((FrameLayout) rootView, blockIcon, blockLayout,
          blockText, emptyIcon, emptyLayout, emptyText, recyclerView, refreshLayout, stateLayout);
    }
    // Converts the numeric ID into its package:type/entry name, so the error reads as the layout's
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
