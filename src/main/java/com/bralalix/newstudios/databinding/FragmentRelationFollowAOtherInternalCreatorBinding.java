/*
 * Binds a layout with a FrameLayout root to typed references for its views: a LoadMoreRecyclerView
 * inside a MagicRefreshLayout, a FrameLayout state container, and two ConstraintLayout panels that
 * each hold an ImageView and a TextView. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up every required child by ID in a fixed order and stops at the first one that
 * is absent. The returned object only stores final references to the inflated views, so callers
 * use the public fields directly and give getRoot to their host.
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

public final class FragmentRelationFollowAOtherInternalCreatorBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot. bind casts whatever view it receives to
   * FrameLayout, so a layout with a different root type fails there with ClassCastException.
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

  private FragmentRelationFollowAOtherInternalCreatorBinding(@NonNull FrameLayout rootView,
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
  public static FragmentRelationFollowAOtherInternalCreatorBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is left
    // unattached. The caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelationFollowAOtherInternalCreatorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build LayoutParams that suit that container.
    // Attaching stays false here and is done by the addView below, so one path serves both cases.
    View root = inflater.inflate(R.layout.fragment_relation_follow_a_other_internal_creator, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if a required ID is missing the root is already in parent
    // when the exception propagates.
    return bind(root);
  }

  @NonNull
  public static FragmentRelationFollowAOtherInternalCreatorBinding bind(@NonNull View rootView) {
    // Each step assigns the ID before it searches. After a break, this variable still holds the ID
    // that was not found.
    int id;
    // Labeled block: any null lookup jumps past the return to the error path, so a binding is
    // never built with some fields unset.
    missingId: {
      id = R.id.blockIcon;
      // findChildViewById searches the views below rootView and returns null when nothing matches,
      // which the null checks here rely on.
      ImageView blockIcon = ViewBindings.findChildViewById(rootView, id);
      if (blockIcon == null) {
        break missingId;
      }

      // Example: if blockIcon is found but no view has block_layout, id is left as
      // R.id.block_layout, the block breaks here, and the exception names that ID.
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
      // The generic lookup result is cast to LoadMoreRecyclerView on assignment. A view with this
      // ID but another type fails with ClassCastException instead of returning null.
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

      // Reached only when all nine lookups succeed.
      return new FragmentRelationFollowAOtherInternalCreatorBinding((FrameLayout) rootView,
          blockIcon, blockLayout, blockText, emptyIcon, emptyLayout, emptyText, recyclerView,
          refreshLayout, stateLayout);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // shows the XML ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
