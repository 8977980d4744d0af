/*
 * Binds the shotlab content layout to typed fields: inflate builds the tree from
 * R.layout.fragment_shotlab_content and passes its top view to bind, which finds four children by
 * id and stores them with the root. Both entry points end in bind, so a missing child fails the
 * same way whichever one the caller uses.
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
import com.ns.module.common.views.AppBarNestedScrollFrameLayout;
import com.ns.module.common.views.CanForbidRecyclerView;
import com.ns.module.common.views.EmptyActionCardView;
import com.bralalix.newstudios.R;

public final class FragmentShotlabContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyActionCardView shotlabEmptyState;

  @NonNull
  public final CanForbidRecyclerView shotlabRecyclerView;

  @NonNull
  public final MagicRefreshLayout shotlabRefreshLayout;

  @NonNull
  public final AppBarNestedScrollFrameLayout shotlabStateLayout;

  private FragmentShotlabContentBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyActionCardView shotlabEmptyState,
      @NonNull CanForbidRecyclerView shotlabRecyclerView,
      @NonNull MagicRefreshLayout shotlabRefreshLayout,
      @NonNull AppBarNestedScrollFrameLayout shotlabStateLayout) {
    this.rootView = rootView;
    this.shotlabEmptyState = shotlabEmptyState;
    this.shotlabRecyclerView = shotlabRecyclerView;
    this.shotlabRefreshLayout = shotlabRefreshLayout;
    this.shotlabStateLayout = shotlabStateLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShotlabContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShotlabContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when there is a parent, so the inflater takes layout params from parent
    // but still returns the layout's own top view; with true it would return parent, and bind
    // would cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_shotlab_content, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShotlabContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in order; the first null breaks to the throw with id still naming that view, so
    // only the first missing one is reported.
    missingId: {
      id = R.id.shotlab_empty_state;
      EmptyActionCardView shotlabEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (shotlabEmptyState == null) {
        break missingId;
      }

      id = R.id.shotlab_recycler_view;
      CanForbidRecyclerView shotlabRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (shotlabRecyclerView == null) {
        break missingId;
      }

      id = R.id.shotlab_refresh_layout;
      MagicRefreshLayout shotlabRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (shotlabRefreshLayout == null) {
        break missingId;
      }

      id = R.id.shotlab_state_layout;
      AppBarNestedScrollFrameLayout shotlabStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (shotlabStateLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up: a top view that is not a FrameLayout fails with
      // ClassCastException instead of the missing-view message.
      return new FragmentShotlabContentBinding((FrameLayout) rootView, shotlabEmptyState,
          shotlabRecyclerView, shotlabRefreshLayout, shotlabStateLayout);
    }
    // For example, if only the recycler view is absent, id still holds R.id.shotlab_recycler_view
    // and getResourceName gives its full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
