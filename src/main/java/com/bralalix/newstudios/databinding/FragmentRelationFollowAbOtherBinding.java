/*
 * Binds a layout with a FrameLayout root to its nine required children: a LoadMoreRecyclerView
 * under a MagicRefreshLayout, a FrameLayout state container, and two ConstraintLayout panels that
 * each carry an ImageView and a TextView. Both inflate overloads build the tree and pass it to
 * bind. bind resolves the children by ID in fixed order and throws at the first absent one. The
 * binding object holds only final references to the inflated views, which callers read through the
 * public fields, while getRoot supplies the view to the host.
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

public final class FragmentRelationFollowAbOtherBinding implements ViewBinding {
  /**
   * Private and returned through getRoot. Because bind casts its argument to FrameLayout, a layout
   * with another root type fails there.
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

  private FragmentRelationFollowAbOtherBinding(@NonNull FrameLayout rootView,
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
  public static FragmentRelationFollowAbOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached and without container LayoutParams.
    // The caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelationFollowAbOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to build LayoutParams for it. Attaching is kept false here
    // and done by addView just after.
    View root = inflater.inflate(R.layout.fragment_relation_follow_ab_other, parent, false);
    // Attaching needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a missing ID leaves the view in parent when the
    // exception escapes.
    return bind(root);
  }

  @NonNull
  public static FragmentRelationFollowAbOtherBinding bind(@NonNull View rootView) {
    // Assigned before each search, so after a break it holds the ID of the missing view.
    int id;
    // Any null lookup exits this labeled block past the return, so the constructor never sees an
    // unset view.
    missingId: {
      id = R.id.blockIcon;
      // findChildViewById searches below rootView and yields null for no match, which drives every
      // check that follows.
      ImageView blockIcon = ViewBindings.findChildViewById(rootView, id);
      if (blockIcon == null) {
        break missingId;
      }

      // Example: if blockIcon is found but block_layout is not, id stays R.id.block_layout and the
      // exception reports that ID.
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
      // The generic result is cast to LoadMoreRecyclerView on assignment, so a same-ID view of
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

      // Only reached after all nine lookups succeed.
      return new FragmentRelationFollowAbOtherBinding((FrameLayout) rootView, blockIcon,
          blockLayout, blockText, emptyIcon, emptyLayout, emptyText, recyclerView, refreshLayout,
          stateLayout);
    }
    // Produces the package:type/entry name for the failing ID, so the error reads as the XML ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
