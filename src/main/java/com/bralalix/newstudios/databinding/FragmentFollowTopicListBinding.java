/*
 * Inflates or wraps the follow-topic list layout and exposes its refresh layout, load-more list,
 * empty state and block state as fields. inflate builds the view tree and hands it to bind. bind
 * looks up each required child by id, then either builds the holder or throws an exception naming
 * the first missing view.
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

/**
 * Instances are created only through bind, so every public field is non-null once constructed.
 */
public final class FragmentFollowTopicListBinding implements ViewBinding {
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

  private FragmentFollowTopicListBinding(@NonNull FrameLayout rootView,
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

  /**
   * Returns the root view, which bind cast to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentFollowTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the view afterwards, so the parent still supplies
   * layout params. parent must be non-null when attachToParent is true, or addView fails with
   * NullPointerException.
   */
  @NonNull
  public static FragmentFollowTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_follow_topic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowTopicListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still holding the missing view's id. Reaching the return
    // means all nine views were found.
    missingId: {
      id = R.id.blockIcon;
      ImageView blockIcon = ViewBindings.findChildViewById(rootView, id);
      if (blockIcon == null) {
        break missingId;
      }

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

      // The root itself is cast to FrameLayout, so binding a view of another type throws
      // ClassCastException.
      return new FragmentFollowTopicListBinding((FrameLayout) rootView, blockIcon, blockLayout,
          blockText, emptyIcon, emptyLayout, emptyText, recyclerView, refreshLayout, stateLayout);
    }
    // Example: if state_layout is absent, id still holds R.id.state_layout, and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
