/*
 * Inflates fragment_bookmark_detail_vote_internal and binds three descendant views under a
 * FrameLayout root: a CanForbidRecyclerView, a MagicRefreshLayout and a FrameLayout. inflate hands
 * off to bind, which checks recyclerView, refreshLayout and state_layout in that order. It builds
 * the object only when all three are found and otherwise throws NullPointerException naming the
 * first missing id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.views.CanForbidRecyclerView;
import com.bralalix.newstudios.R;

public final class FragmentBookmarkDetailVoteInternalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final CanForbidRecyclerView recyclerView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout stateLayout;

  private FragmentBookmarkDetailVoteInternalBinding(@NonNull FrameLayout rootView,
      @NonNull CanForbidRecyclerView recyclerView, @NonNull MagicRefreshLayout refreshLayout,
      @NonNull FrameLayout stateLayout) {
    this.root = rootView;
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
  public static FragmentBookmarkDetailVoteInternalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarkDetailVoteInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and the addView below does the attaching, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bookmark_detail_vote_internal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarkDetailVoteInternalBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      // Example: if recyclerView and refreshLayout are found but state_layout is not, id ends as
      // R.id.state_layout and the message names that id.
      id = R.id.recyclerView;
      CanForbidRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires rootView to be a FrameLayout, the type getRoot returns.
      return new FragmentBookmarkDetailVoteInternalBinding((FrameLayout) rootView, recyclerView,
          refreshLayout, stateLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
