/*
 * Binds the creator search layout. inflate produces the FrameLayout root, and bind looks up ten
 * ids under it. Two of them, error_state and loading_state, are roots of included layouts. bind
 * finds these as plain Views and wraps each with the matching binding class from the common
 * module, so those fields hold bindings rather than views. Like the plain views, each include is
 * checked for null before wrapping, and the first missing id stops binding with an exception.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.databinding.GlobalErrorBinding;
import com.ns.module.common.databinding.GlobalLoadingBinding;
import com.bralalix.newstudios.R;

public final class ActivityRelationCreatorSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ConstraintLayout emptyState;

  /**
   * Holds a binding for the included error layout, not the view itself; its root is reachable
   * through that binding's getRoot.
   */
  @NonNull
  public final GlobalErrorBinding errorState;

  @NonNull
  public final GlobalLoadingBinding loadingState;

  @NonNull
  public final FrameLayout originState;

  @NonNull
  public final FrameLayout resultState;

  @NonNull
  public final ImageView searchEmptyStateIcon;

  @NonNull
  public final TextView searchEmptyStateText;

  @NonNull
  public final EditText searchInput;

  /**
   * Receives the wrapped bindings for the two includes alongside the plain views, in the same
   * order bind looks them up.
   */
  private ActivityRelationCreatorSearchBinding(@NonNull FrameLayout rootView, @NonNull TextView back,
      @NonNull ImageView delete, @NonNull ConstraintLayout emptyState,
      @NonNull GlobalErrorBinding errorState, @NonNull GlobalLoadingBinding loadingState,
      @NonNull FrameLayout originState, @NonNull FrameLayout resultState,
      @NonNull ImageView searchEmptyStateIcon, @NonNull TextView searchEmptyStateText,
      @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.back = back;
    this.delete = delete;
    this.emptyState = emptyState;
    this.errorState = errorState;
    this.loadingState = loadingState;
    this.originState = originState;
    this.resultState = resultState;
    this.searchEmptyStateIcon = searchEmptyStateIcon;
    this.searchEmptyStateText = searchEmptyStateText;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRelationCreatorSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRelationCreatorSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; the parent is only used for layout
    // params.
    View root = inflater.inflate(R.layout.activity_relation_creator_search, parent, false);
    // A true attachToParent needs a non-null parent here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRelationCreatorSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // For example, if back, delete and empty_state are found but error_state is missing, id stays
    // R.id.error_state and neither include is wrapped.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.empty_state;
      ConstraintLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.error_state;
      // Looked up as a plain View because only the include's root is needed for wrapping. The null
      // check comes first, so a missing include is reported under error_state.
      View errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }
      GlobalErrorBinding errorStateBinding = GlobalErrorBinding.bind(errorState);

      id = R.id.loading_state;
      View loadingState = ViewBindings.findChildViewById(rootView, id);
      if (loadingState == null) {
        break missingId;
      }
      // The wrapped binding, not the raw view, is what the constructor receives for loadingState.
      GlobalLoadingBinding loadingStateBinding = GlobalLoadingBinding.bind(loadingState);

      id = R.id.origin_state;
      FrameLayout originState = ViewBindings.findChildViewById(rootView, id);
      if (originState == null) {
        break missingId;
      }

      id = R.id.result_state;
      FrameLayout resultState = ViewBindings.findChildViewById(rootView, id);
      if (resultState == null) {
        break missingId;
      }

      id = R.id.search_empty_state_icon;
      ImageView searchEmptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyStateIcon == null) {
        break missingId;
      }

      id = R.id.search_empty_state_text;
      TextView searchEmptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyStateText == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ActivityRelationCreatorSearchBinding((FrameLayout) rootView, back, delete,
          emptyState, errorStateBinding, loadingStateBinding, originState, resultState,
          searchEmptyStateIcon, searchEmptyStateText, searchInput);
    }
    // Reached only through a break; id holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
