/*
 * Resolves the views of the activity_dnd_share_recycle layout into typed public fields. inflate
 * builds the view tree and passes its root to bind, which finds each required child by id in a
 * fixed order and then calls the private constructor. The first missing id stops bind with a
 * NullPointerException carrying that id's resource name. This binding contains no nested bindings,
 * so every field is a direct view reference.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.views.NSLoadingProgressBar;
import com.bralalix.newstudios.R;

@SuppressWarnings("all")
public final class ActivityDndShareRecycleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final TextView all;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView delete;

  @NonNull
  public final LoadMoreRecyclerView list;

  @NonNull
  public final NSLoadingProgressBar loading;

  @NonNull
  public final MagicRefreshLayout refresh;

  @NonNull
  public final TextView restore;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances can only be made through bind; it stores the references without checking
   * them.
   */
  private ActivityDndShareRecycleBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actions, @NonNull TextView all, @NonNull ImageView back,
      @NonNull TextView cancel, @NonNull TextView delete, @NonNull LoadMoreRecyclerView list,
      @NonNull NSLoadingProgressBar loading, @NonNull MagicRefreshLayout refresh,
      @NonNull TextView restore, @NonNull TextView state, @NonNull TextView title) {
    this.root = rootView;
    this.actions = actions;
    this.all = all;
    this.back = back;
    this.cancel = cancel;
    this.delete = delete;
    this.list = list;
    this.loading = loading;
    this.refresh = refresh;
    this.restore = restore;
    this.state = state;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityDndShareRecycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true with a null parent fails at addView; the view is attached
   * before bind runs, so a later missing-view error leaves it in the parent.
   */
  @NonNull
  public static ActivityDndShareRecycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dnd_share_recycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDndShareRecycleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any break jumps past the return to the error path, where id names the lookup that failed;
    // with publicRecycleList missing, for instance, the search stops there and the later ids are
    // never checked.
    missingId: {
      id = R.id.recycleActions;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.recycleAll;
      TextView all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.recycleBack;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.recycleCancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.recycleDelete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.recycleList;
      // A view found under this id but of an incompatible class causes a ClassCastException on
      // assignment, not the missing-view message.
      LoadMoreRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.recycleLoading;
      NSLoadingProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recycleRefresh;
      MagicRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.recycleRestore;
      TextView restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.recycleState;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.recycleTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast of rootView to FrameLayout runs only after all lookups have succeeded, so a
      // different root type fails here.
      return new ActivityDndShareRecycleBinding((FrameLayout) rootView, actions, all, back, cancel,
          delete, list, loading, refresh, restore, state, title);
    }
    // The numeric id is turned back into its package:type/entry name so that the exception
    // identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
