/*
 * Binds the user-info article search layout: a FrameLayout root holding origin, result, empty,
 * loading and error state views plus a search input and its delete icon. Most children are stored
 * as the views that were found. error_state and loading_state are instead wrapped by calling
 * GlobalErrorBinding.bind and GlobalLoadingBinding.bind on the found view, and the resulting
 * bindings are stored. The lookup order decides which missing ID the thrown NullPointerException
 * names.
 */
package com.ns.module.common.databinding;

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

import com.ns.module.common.ResourceIds;

public final class ActivityUserInfoSearchArticleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final TextView backLabel;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ConstraintLayout emptyState;

  /**
   * Holds a nested binding rather than a View, so callers reach the views inside error_state
   * through GlobalErrorBinding's own fields.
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
   * Takes the nested bindings rather than raw views, so only bind, which builds them from the
   * found error_state and loading_state views, can supply them.
   */
  private ActivityUserInfoSearchArticleBinding(@NonNull FrameLayout rootLayout,
      @NonNull TextView backLabel, @NonNull ImageView deleteIcon,
      @NonNull ConstraintLayout emptyState, @NonNull GlobalErrorBinding errorState,
      @NonNull GlobalLoadingBinding loadingState, @NonNull FrameLayout originState,
      @NonNull FrameLayout resultState, @NonNull ImageView searchEmptyStateIcon,
      @NonNull TextView searchEmptyStateText, @NonNull EditText searchInput) {
    this.rootLayout = rootLayout;
    this.backLabel = backLabel;
    this.deleteIcon = deleteIcon;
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
    return rootLayout;
  }

  @NonNull
  public static ActivityUserInfoSearchArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoSearchArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params because attach is false. Attaching is done below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout2.activity_user_info_search_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoSearchArticleBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      // Here back is read as a TextView, while ActivitySubmitMyArticleBinding reads the same ID as
      // an ImageView from its own layout. The field type must match this layout's view or the
      // assignment throws ClassCastException.
      id = ResourceIds.Id.back;
      TextView backLabel = ViewBindings.findChildViewById(rootView, id);
      if (backLabel == null) {
        break missingId;
      }

      id = ResourceIds.Id.delete;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.empty_state;
      ConstraintLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = ResourceIds.Id.error_state;
      // Typed as plain View because it is only passed on to GlobalErrorBinding.bind. If that call
      // throws, the exception propagates directly instead of going through this block's missing-ID
      // message.
      View errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }
      GlobalErrorBinding binding_errorState = GlobalErrorBinding.bind(errorState);

      id = ResourceIds.Id.loading_state;
      View loadingState = ViewBindings.findChildViewById(rootView, id);
      if (loadingState == null) {
        break missingId;
      }
      // The nested bind runs right after the lookup, before origin_state is searched. So a failure
      // inside it stops bind before the later children are checked.
      GlobalLoadingBinding binding_loadingState = GlobalLoadingBinding.bind(loadingState);

      id = ResourceIds.Id.origin_state;
      FrameLayout originState = ViewBindings.findChildViewById(rootView, id);
      if (originState == null) {
        break missingId;
      }

      id = ResourceIds.Id.result_state;
      FrameLayout resultState = ViewBindings.findChildViewById(rootView, id);
      if (resultState == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_empty_state_icon;
      ImageView searchEmptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyStateIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_empty_state_text;
      TextView searchEmptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyStateText == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The wrapped bindings, not the raw error_state and loading_state views, go to the
      // constructor. The root cast requires a FrameLayout.
      return new ActivityUserInfoSearchArticleBinding((FrameLayout) rootView, backLabel, deleteIcon,
          emptyState, binding_errorState, binding_loadingState, originState, resultState,
          searchEmptyStateIcon, searchEmptyStateText, searchInput);
    }
    // Reached only by a break. id holds the first missing ID, which is turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
