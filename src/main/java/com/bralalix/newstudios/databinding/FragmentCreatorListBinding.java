/*
 * Resolves the views of R.layout.fragment_creator_list into typed fields: a FrameLayout root with
 * a refresh layout, an empty-state group (a ConstraintLayout, an icon and a text) and a nested
 * FrameLayout. inflate creates the hierarchy and hands its root to bind. bind checks the five ids
 * in a fixed order and builds the binding only when every lookup succeeds. A missing view ends
 * binding with an exception that names its id, so a layout edit that drops one of these ids
 * surfaces at bind time rather than as a later null field.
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

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

public final class FragmentCreatorListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MagicRefreshLayout cateFilterRefreshLayout;

  @NonNull
  public final ConstraintLayout searchEmptyState;

  @NonNull
  public final ImageView searchEmptyStateIcon;

  @NonNull
  public final TextView searchEmptyStateText;

  @NonNull
  public final FrameLayout stateLayout;

  private FragmentCreatorListBinding(@NonNull FrameLayout rootView,
      @NonNull MagicRefreshLayout cateFilterRefreshLayout,
      @NonNull ConstraintLayout searchEmptyState, @NonNull ImageView searchEmptyStateIcon,
      @NonNull TextView searchEmptyStateText, @NonNull FrameLayout stateLayout) {
    this.rootView = rootView;
    this.cateFilterRefreshLayout = cateFilterRefreshLayout;
    this.searchEmptyState = searchEmptyState;
    this.searchEmptyStateIcon = searchEmptyStateIcon;
    this.searchEmptyStateText = searchEmptyStateText;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreatorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreatorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below instead of by the inflater, so bind receives the inflated
    // root, not the parent.
    View root = inflater.inflate(R.layout.fragment_creator_list, parent, false);
    // parent is dereferenced only on this branch and must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreatorListBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order; if both search_empty_state and search_empty_state_text were
    // missing, the message would name search_empty_state, the first one checked.
    missingId: {
      id = R.id.cate_filter_refreshLayout;
      MagicRefreshLayout cateFilterRefreshLayout = rootView.findViewById(id);
      if (cateFilterRefreshLayout == null) {
        break missingId;
      }

      id = R.id.search_empty_state;
      ConstraintLayout searchEmptyState = rootView.findViewById(id);
      if (searchEmptyState == null) {
        break missingId;
      }

      id = R.id.search_empty_state_icon;
      ImageView searchEmptyStateIcon = rootView.findViewById(id);
      if (searchEmptyStateIcon == null) {
        break missingId;
      }

      id = R.id.search_empty_state_text;
      TextView searchEmptyStateText = rootView.findViewById(id);
      if (searchEmptyStateText == null) {
        break missingId;
      }

      id = R.id.state_layout;
      FrameLayout stateLayout = rootView.findViewById(id);
      if (stateLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, matching the declared type of rootView and of getRoot.
      return new FragmentCreatorListBinding((FrameLayout) rootView, cateFilterRefreshLayout,
          searchEmptyState, searchEmptyStateIcon, searchEmptyStateText, stateLayout);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
