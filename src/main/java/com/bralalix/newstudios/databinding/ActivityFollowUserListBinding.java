/*
 * Exposes the follow-user list layout: a MagicRefreshLayout holding a LoadMoreRecyclerView, plus
 * an empty-state group with an icon and text. inflate builds the tree from
 * R.layout.activity_follow_user_list and passes the root to bind. bind checks five ids in order
 * and returns one immutable binding, or throws for the first id it does not find.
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

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

public final class ActivityFollowUserListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ImageView followUserEmptyIcon;

  @NonNull
  public final TextView followUserEmptyText;

  @NonNull
  public final MagicRefreshLayout followUserRefreshLayout;

  @NonNull
  public final LoadMoreRecyclerView followUserRefreshView;

  /**
   * Private constructor; instances come only from bind, after all five lookups succeed.
   */
  private ActivityFollowUserListBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout emptyLayout, @NonNull ImageView followUserEmptyIcon,
      @NonNull TextView followUserEmptyText, @NonNull MagicRefreshLayout followUserRefreshLayout,
      @NonNull LoadMoreRecyclerView followUserRefreshView) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.followUserEmptyIcon = followUserEmptyIcon;
    this.followUserEmptyText = followUserEmptyText;
    this.followUserRefreshLayout = followUserRefreshLayout;
    this.followUserRefreshView = followUserRefreshView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false, so the returned view is the
    // layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_follow_user_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; the single-argument inflate always
      // passes null with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowUserListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.empty_layout;
      ConstraintLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      // The id styles are mixed: empty_layout is snake case, while the next four are camel case,
      // so any rename in the layout must match these exact R.id names.
      id = R.id.followUserEmptyIcon;
      ImageView followUserEmptyIcon = rootView.findViewById(id);
      if (followUserEmptyIcon == null) {
        break missingId;
      }

      id = R.id.followUserEmptyText;
      TextView followUserEmptyText = rootView.findViewById(id);
      if (followUserEmptyText == null) {
        break missingId;
      }

      id = R.id.followUserRefreshLayout;
      // findViewById is generic, so the result is cast when it is assigned to MagicRefreshLayout;
      // a view with this id but of another type throws ClassCastException instead of breaking out.
      MagicRefreshLayout followUserRefreshLayout = rootView.findViewById(id);
      if (followUserRefreshLayout == null) {
        break missingId;
      }

      id = R.id.followUserRefreshView;
      LoadMoreRecyclerView followUserRefreshView = rootView.findViewById(id);
      if (followUserRefreshView == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, so the layout's top element must be one.
      return new ActivityFollowUserListBinding((FrameLayout) rootView, emptyLayout, followUserEmptyIcon, followUserEmptyText, followUserRefreshLayout, followUserRefreshView);
    }
    // Example: if followUserRefreshLayout is absent, the first three lookups pass, id holds
    // R.id.followUserRefreshLayout, and the exception message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
