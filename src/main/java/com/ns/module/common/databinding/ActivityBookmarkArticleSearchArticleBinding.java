/*
 * Binds a layout with ten required children, two of which are included views wrapped in their own
 * bindings, GlobalErrorBinding and GlobalLoadingBinding. inflate hands the new root to bind. bind
 * resolves each id in a fixed order, converting the two included views through the nested bind
 * calls as it goes, and throws naming the first id it cannot find. Callers reach the included
 * views through errorState and loadingState rather than as plain views.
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

public final class ActivityBookmarkArticleSearchArticleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView back;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ConstraintLayout emptyState;

  /**
   * A nested binding created from the view found under error_state, rather than the raw view.
   */
  @NonNull
  public final GlobalErrorBinding errorState;

  /**
   * A nested binding created the same way from the view found under loading_state.
   */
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

  private ActivityBookmarkArticleSearchArticleBinding(@NonNull FrameLayout root,
      @NonNull TextView back, @NonNull ImageView delete, @NonNull ConstraintLayout emptyState,
      @NonNull GlobalErrorBinding errorState, @NonNull GlobalLoadingBinding loadingState,
      @NonNull FrameLayout originState, @NonNull FrameLayout resultState,
      @NonNull ImageView searchEmptyStateIcon, @NonNull TextView searchEmptyStateText,
      @NonNull EditText searchInput) {
    this.root = root;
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

  @NonNull
  public static ActivityBookmarkArticleSearchArticleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookmarkArticleSearchArticleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value, so bind gets the layout root
    // and not the parent.
    View root = inflater.inflate(ResourceIds.Layout2.activity_bookmark_article_search_article, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookmarkArticleSearchArticleBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so breaking out leaves the id of the missing view for the
    // message below. With delete absent, id equals ResourceIds.Id.delete and nothing after it is
    // searched.
    missingId: {
      id = ResourceIds.Id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ResourceIds.Id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = ResourceIds.Id.empty_state;
      ConstraintLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = ResourceIds.Id.error_state;
      // Looked up as a plain View and checked for null here, before GlobalErrorBinding.bind is
      // given it, so an absent include is reported under error_state.
      View errorStateView = ViewBindings.findChildViewById(rootView, id);
      if (errorStateView == null) {
        break missingId;
      }
      // The nested bind runs before the loading state is searched, so anything it throws stops
      // this method before the remaining lookups.
      GlobalErrorBinding errorState = GlobalErrorBinding.bind(errorStateView);

      id = ResourceIds.Id.loading_state;
      // The same two steps as for the error state: a null check, then conversion with
      // GlobalLoadingBinding.bind.
      View loadingStateView = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateView == null) {
        break missingId;
      }
      GlobalLoadingBinding loadingState = GlobalLoadingBinding.bind(loadingStateView);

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

      // Reached only once all ten lookups and both nested binds have completed; the root must be a
      // FrameLayout for the cast.
      return new ActivityBookmarkArticleSearchArticleBinding((FrameLayout) rootView, back, delete,
          emptyState, errorState, loadingState, originState, resultState, searchEmptyStateIcon,
          searchEmptyStateText, searchInput);
    }
    // The id left by the break becomes a resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
