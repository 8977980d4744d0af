/*
 * Binds the view tree of R.layout.activity_dnd_share_tasks, exposing a back ImageView, a
 * LoadMoreRecyclerView list, an NSLoadingProgressBar, a MagicRefreshLayout and a state TextView as
 * public final fields. The inflate overloads create the tree and pass it to bind, which looks up
 * all five children and builds the object only if each one is present. The class configures none
 * of these views; it only holds references for the code that drives the screen.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.views.NSLoadingProgressBar;
import com.bralalix.newstudios.R;

public final class ActivityDndShareTasksBinding implements ViewBinding {
  /**
   * The layout's root must be a FrameLayout, because bind casts to it when constructing; any other
   * root type raises ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView tasksBack;

  @NonNull
  public final LoadMoreRecyclerView tasksList;

  @NonNull
  public final NSLoadingProgressBar tasksLoading;

  @NonNull
  public final MagicRefreshLayout tasksRefresh;

  @NonNull
  public final TextView tasksState;

  private ActivityDndShareTasksBinding(@NonNull FrameLayout rootView, @NonNull ImageView tasksBack,
      @NonNull LoadMoreRecyclerView tasksList, @NonNull NSLoadingProgressBar tasksLoading,
      @NonNull MagicRefreshLayout tasksRefresh, @NonNull TextView tasksState) {
    this.rootView = rootView;
    this.tasksBack = tasksBack;
    this.tasksList = tasksList;
    this.tasksLoading = tasksLoading;
    this.tasksRefresh = tasksRefresh;
    this.tasksState = tasksState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDndShareTasksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDndShareTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return the parent instead of the new root, so
    // attaching is done by the explicit addView and bind always receives the root itself.
    View root = inflater.inflate(R.layout.activity_dnd_share_tasks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDndShareTasksBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // If any of the five lookups returns null, control leaves the block with id naming that view
    // and the code after it throws; a successful run returns from inside the block, so the throw
    // is never reached.
    missingId: {
      id = R.id.tasksBack;
      ImageView tasksBack = ViewBindings.findChildViewById(rootView, id);
      if (tasksBack == null) {
        break missingId;
      }

      id = R.id.tasksList;
      LoadMoreRecyclerView tasksList = ViewBindings.findChildViewById(rootView, id);
      if (tasksList == null) {
        break missingId;
      }

      id = R.id.tasksLoading;
      NSLoadingProgressBar tasksLoading = ViewBindings.findChildViewById(rootView, id);
      if (tasksLoading == null) {
        break missingId;
      }

      id = R.id.tasksRefresh;
      MagicRefreshLayout tasksRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tasksRefresh == null) {
        break missingId;
      }

      id = R.id.tasksState;
      TextView tasksState = ViewBindings.findChildViewById(rootView, id);
      if (tasksState == null) {
        break missingId;
      }

      return new ActivityDndShareTasksBinding((FrameLayout) rootView, tasksBack, tasksList,
          tasksLoading, tasksRefresh, tasksState);
    }
    // The message carries the resource name of the first missing id; for example, a layout that
    // has the other four views but lacks tasksState fails after four successful lookups and names
    // tasksState.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
