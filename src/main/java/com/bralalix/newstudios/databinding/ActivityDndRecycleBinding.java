/*
 * Binds the activity_dnd_recycle layout to six typed fields: a MagicRefreshLayout, a
 * LoadMoreRecyclerView, a LinearLayout and three TextViews. Either inflate overload inflates the
 * layout and passes its root to bind. bind checks each id in a fixed order and only then builds
 * the instance. The ids are camelCase in the resources, so the exception text names them that way,
 * for example id/recycleList.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

/**
 * Holds no state beyond the final view references, which the private constructor sets once.
 */
public final class ActivityDndRecycleBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind; a root that is not a FrameLayout makes bind throw
   * ClassCastException, but only after all lookups have passed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout recycleActions;

  @NonNull
  public final TextView recycleDelete;

  @NonNull
  public final TextView recycleEmpty;

  /**
   * bind's assignments require the views under recycleList and recycleRefreshLayout to be these
   * library classes or subclasses of them.
   */
  @NonNull
  public final LoadMoreRecyclerView recycleList;

  @NonNull
  public final MagicRefreshLayout recycleRefreshLayout;

  @NonNull
  public final TextView recycleRestore;

  private ActivityDndRecycleBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout recycleActions, @NonNull TextView recycleDelete,
      @NonNull TextView recycleEmpty, @NonNull LoadMoreRecyclerView recycleList,
      @NonNull MagicRefreshLayout recycleRefreshLayout, @NonNull TextView recycleRestore) {
    this.rootView = rootView;
    this.recycleActions = recycleActions;
    this.recycleDelete = recycleDelete;
    this.recycleEmpty = recycleEmpty;
    this.recycleList = recycleList;
    this.recycleRefreshLayout = recycleRefreshLayout;
    this.recycleRestore = recycleRestore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDndRecycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDndRecycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attach stays false so the call returns the layout
    // root itself, which bind requires.
    View root = inflater.inflate(R.layout.activity_dnd_recycle, parent, false);
    // With attachToParent true and a null parent this addView call throws, so callers asking to
    // attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDndRecycleBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out here; the return is skipped and id still names the view that
    // was not found.
    missingId: {
      id = R.id.recycleActions;
      LinearLayout recycleActions = ViewBindings.findChildViewById(rootView, id);
      if (recycleActions == null) {
        break missingId;
      }

      id = R.id.recycleDelete;
      TextView recycleDelete = ViewBindings.findChildViewById(rootView, id);
      if (recycleDelete == null) {
        break missingId;
      }

      id = R.id.recycleEmpty;
      TextView recycleEmpty = ViewBindings.findChildViewById(rootView, id);
      if (recycleEmpty == null) {
        break missingId;
      }

      id = R.id.recycleList;
      LoadMoreRecyclerView recycleList = ViewBindings.findChildViewById(rootView, id);
      if (recycleList == null) {
        break missingId;
      }

      id = R.id.recycleRefreshLayout;
      MagicRefreshLayout recycleRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (recycleRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recycleRestore;
      TextView recycleRestore = ViewBindings.findChildViewById(rootView, id);
      if (recycleRestore == null) {
        break missingId;
      }

      // All six views are non-null at this point, and the constructor stores them in final fields.
      return new ActivityDndRecycleBinding((FrameLayout) rootView, recycleActions, recycleDelete,
          recycleEmpty, recycleList, recycleRefreshLayout, recycleRestore);
    }
    // If recycleActions through recycleList are found but recycleRefreshLayout is not, id is
    // R.id.recycleRefreshLayout and the message ends with id/recycleRefreshLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
