/*
 * Binds the fragment_search_article_result layout to typed fields by the same route: inflate
 * builds the tree and hands its root to bind. bind resolves each required child by id in a fixed
 * order and constructs the binding only when all of them are present. Two children are included
 * layouts. bind finds them as plain views and wraps them in GlobalErrorBinding and
 * GlobalLoadingBinding, so callers reach their inner views through those nested bindings. A
 * missing view stops the lookups and is reported by its resource name.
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
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.databinding.GlobalErrorBinding;
import com.ns.module.common.databinding.GlobalLoadingBinding;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.search.filter.SearchArticleFilterView;

public final class FragmentSearchArticleResultBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; the layout's top element must be a FrameLayout
   * because bind casts it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout preciseSearchTip;

  @NonNull
  public final TextView preciseSearchTipTry;

  @NonNull
  public final SearchArticleFilterView searchArticleFilterView;

  @NonNull
  public final ConstraintLayout searchEmptyState;

  @NonNull
  public final ImageView searchEmptyStateIcon;

  @NonNull
  public final TextView searchEmptyStateText;

  /**
   * Nested binding for the included error layout, whose root is the view with id
   * search_error_state.
   */
  @NonNull
  public final GlobalErrorBinding searchErrorState;

  @NonNull
  public final GlobalLoadingBinding searchLoadingState;

  /**
   * Typed as MagicRefreshLayout; it is the view found under id search_result_recyclerView.
   */
  @NonNull
  public final MagicRefreshLayout searchResultRecyclerView;

  @NonNull
  public final FrameLayout searchResultState;

  /**
   * Private; only bind calls it, after all lookups have succeeded and the two included layouts
   * have been wrapped.
   */
  private FragmentSearchArticleResultBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout preciseSearchTip, @NonNull TextView preciseSearchTipTry,
      @NonNull SearchArticleFilterView searchArticleFilterView,
      @NonNull ConstraintLayout searchEmptyState, @NonNull ImageView searchEmptyStateIcon,
      @NonNull TextView searchEmptyStateText, @NonNull GlobalErrorBinding searchErrorState,
      @NonNull GlobalLoadingBinding searchLoadingState,
      @NonNull MagicRefreshLayout searchResultRecyclerView,
      @NonNull FrameLayout searchResultState) {
    this.rootView = rootView;
    this.preciseSearchTip = preciseSearchTip;
    this.preciseSearchTipTry = preciseSearchTipTry;
    this.searchArticleFilterView = searchArticleFilterView;
    this.searchEmptyState = searchEmptyState;
    this.searchEmptyStateIcon = searchEmptyStateIcon;
    this.searchEmptyStateText = searchEmptyStateText;
    this.searchErrorState = searchErrorState;
    this.searchLoadingState = searchLoadingState;
    this.searchResultRecyclerView = searchResultRecyclerView;
    this.searchResultState = searchResultState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchArticleResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchArticleResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so that bind always receives the layout root, then attaches by
    // hand. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_article_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchArticleResultBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so the error path after the block can name it.
    int id;
    missingId: {
      id = R.id.precise_search_tip;
      FrameLayout preciseSearchTip = ViewBindings.findChildViewById(rootView, id);
      if (preciseSearchTip == null) {
        break missingId;
      }

      id = R.id.precise_search_tip_try;
      TextView preciseSearchTipTry = ViewBindings.findChildViewById(rootView, id);
      if (preciseSearchTipTry == null) {
        break missingId;
      }

      id = R.id.search_article_filter_view;
      SearchArticleFilterView searchArticleFilterView = ViewBindings.findChildViewById(rootView, id);
      if (searchArticleFilterView == null) {
        break missingId;
      }

      id = R.id.search_empty_state;
      ConstraintLayout searchEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyState == null) {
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

      id = R.id.search_error_state;
      // Looked up as a plain View because it is the root of an included layout; it is wrapped only
      // after the null check, so the nested bind never receives null.
      View searchErrorState = ViewBindings.findChildViewById(rootView, id);
      if (searchErrorState == null) {
        break missingId;
      }
      // The constructor stores this nested binding, not the raw view.
      GlobalErrorBinding binding_searchErrorState = GlobalErrorBinding.bind(searchErrorState);

      id = R.id.search_loading_state;
      View searchLoadingState = ViewBindings.findChildViewById(rootView, id);
      if (searchLoadingState == null) {
        break missingId;
      }
      // Same pattern as the error state: check for null, then wrap the included root in its own
      // binding type.
      GlobalLoadingBinding binding_searchLoadingState = GlobalLoadingBinding.bind(searchLoadingState);

      id = R.id.search_result_recyclerView;
      MagicRefreshLayout searchResultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_result_state;
      FrameLayout searchResultState = ViewBindings.findChildViewById(rootView, id);
      if (searchResultState == null) {
        break missingId;
      }

      // Reached only when all ten child lookups returned non-null. rootView is cast to
      // FrameLayout, and a root of another type throws ClassCastException.
      return new FragmentSearchArticleResultBinding((FrameLayout) rootView, preciseSearchTip,
          preciseSearchTipTry, searchArticleFilterView, searchEmptyState, searchEmptyStateIcon,
          searchEmptyStateText, binding_searchErrorState, binding_searchLoadingState,
          searchResultRecyclerView, searchResultState);
    }
    // Example: if search_loading_state is absent, the earlier views were found, but id now holds
    // R.id.search_loading_state, so the exception names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
