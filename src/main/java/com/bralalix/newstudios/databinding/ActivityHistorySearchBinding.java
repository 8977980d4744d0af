/*
 * Binds the activity_history_search layout to fields on a FrameLayout root. Eight fields hold
 * views directly. errorState and loadingState hold nested bindings that bind builds with
 * GlobalErrorBinding.bind and GlobalLoadingBinding.bind from the views carrying those IDs. inflate
 * hands the inflated root to bind, which checks the ten IDs in order and throws for the first one
 * not found, so no field is null in a finished binding.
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

public final class ActivityHistorySearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView back;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ConstraintLayout emptyState;

  /**
   * Holds a binding object, not a view. The error layout's own views are reached through its
   * fields, or through its getRoot.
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

  private ActivityHistorySearchBinding(@NonNull FrameLayout rootView, @NonNull TextView back,
      @NonNull ImageView delete, @NonNull ConstraintLayout emptyState,
      @NonNull GlobalErrorBinding errorState, @NonNull GlobalLoadingBinding loadingState,
      @NonNull FrameLayout originState, @NonNull FrameLayout resultState,
      @NonNull ImageView searchEmptyStateIcon, @NonNull TextView searchEmptyStateText,
      @NonNull EditText searchInput) {
    this.root = rootView;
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
    return root;
  }

  /**
   * Inflates with no parent. The caller must attach the returned root.
   */
  @NonNull
  public static ActivityHistorySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistorySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, reaches bind; parent still
    // contributes layout params. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_history_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistorySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its ID first, so a null result breaks out with id naming the missing
    // view. The order of the steps decides which missing view is reported.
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
      // Found as a plain View because the nested binding, not this class, knows its type.
      // GlobalErrorBinding.bind then checks that view's own children and can throw its own
      // exception before the IDs after it are checked.
      View errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }
      GlobalErrorBinding binding_errorState = GlobalErrorBinding.bind(errorState);

      id = R.id.loading_state;
      View loadingState = ViewBindings.findChildViewById(rootView, id);
      if (loadingState == null) {
        break missingId;
      }
      // Built in the same way as the error binding. A failure inside GlobalLoadingBinding.bind
      // stops this method before origin_state is looked up.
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

      // The nested binding objects are passed in place of the found views. Casting rootView throws
      // ClassCastException if the root is not a FrameLayout.
      return new ActivityHistorySearchBinding((FrameLayout) rootView, back, delete, emptyState,
          binding_errorState, binding_loadingState, originState, resultState, searchEmptyStateIcon,
          searchEmptyStateText, searchInput);
    }
    // Runs only after a break. The message names the direct lookup that failed, not any view
    // inside the two nested bindings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
