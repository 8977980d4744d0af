/*
 * Binds the liked-picture search layout. The inflate methods build the tree from
 * R.layout.activity_user_like_picture_search and hand the root to bind. bind searches for ten
 * required ids in order. It turns the views at error_state and loading_state into
 * GlobalErrorBinding and GlobalLoadingBinding objects on the way. The outcome is one holder of
 * final, non-null fields, or a NullPointerException that names the first id not found.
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

public final class ActivityUserLikePictureSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ConstraintLayout emptyState;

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
   * Private, so callers obtain instances only through inflate or bind.
   */
  private ActivityUserLikePictureSearchBinding(@NonNull FrameLayout rootView,
      @NonNull TextView back, @NonNull ImageView delete, @NonNull ConstraintLayout emptyState,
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
  public static ActivityUserLikePictureSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserLikePictureSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params, because attach is passed as false;
    // adding to the parent happens below on request. If attachToParent is true, parent has to be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_user_like_picture_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserLikePictureSearchBinding bind(@NonNull View rootView) {
    // Set before each lookup so the code after the labeled block can name the view that was
    // missing. If empty_state is absent, back and delete pass, id is left at empty_state, and the
    // later lookups are skipped.
    int id;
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
      View errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }
      // The view is handed on to GlobalErrorBinding.bind; nothing here catches what that call
      // throws, so such an error reaches the caller unchanged.
      GlobalErrorBinding binding_errorState = GlobalErrorBinding.bind(errorState);

      id = R.id.loading_state;
      View loadingState = ViewBindings.findChildViewById(rootView, id);
      if (loadingState == null) {
        break missingId;
      }
      // Nested binding for loading_state, created only after error_state was found and bound.
      GlobalLoadingBinding binding_loadingState = GlobalLoadingBinding.bind(loadingState);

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

      // Runs only after ten successful lookups; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ActivityUserLikePictureSearchBinding((FrameLayout) rootView, back, delete,
          emptyState, binding_errorState, binding_loadingState, originState, resultState,
          searchEmptyStateIcon, searchEmptyStateText, searchInput);
    }
    // Resolves the failed id to its package:type/entry name so the message is specific.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
