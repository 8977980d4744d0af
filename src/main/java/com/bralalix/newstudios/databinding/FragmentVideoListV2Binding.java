/*
 * Binds the fragment_video_list_v2 layout by view binding, exposing a filter view, empty-state
 * views, a refresh layout, a result container and two nested bindings for the error and loading
 * sections. inflate inflates detached and adds the root to the parent only when asked, then calls
 * bind. bind looks up eight ids in a fixed order, wraps the two section views in their own binding
 * classes and throws a NullPointerException naming the first id it cannot find.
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
import com.bralalix.newstudios.list.videolist.v2.VideoListFilterView;

public final class FragmentVideoListV2Binding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VideoListFilterView searchArticleFilterView;

  @NonNull
  public final ConstraintLayout searchEmptyState;

  @NonNull
  public final ImageView searchEmptyStateIcon;

  @NonNull
  public final TextView searchEmptyStateText;

  /**
   * A nested binding rather than a View, so the error section's own views are reached through it.
   */
  @NonNull
  public final GlobalErrorBinding searchErrorState;

  @NonNull
  public final GlobalLoadingBinding searchLoadingState;

  @NonNull
  public final MagicRefreshLayout searchResultRecyclerView;

  @NonNull
  public final FrameLayout searchResultState;

  /**
   * Private, so instances come only from inflate or bind after every required view was found.
   */
  private FragmentVideoListV2Binding(@NonNull FrameLayout rootView,
      @NonNull VideoListFilterView searchArticleFilterView,
      @NonNull ConstraintLayout searchEmptyState, @NonNull ImageView searchEmptyStateIcon,
      @NonNull TextView searchEmptyStateText, @NonNull GlobalErrorBinding searchErrorState,
      @NonNull GlobalLoadingBinding searchLoadingState,
      @NonNull MagicRefreshLayout searchResultRecyclerView, @NonNull FrameLayout searchResultState) {
    this.rootView = rootView;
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
  public static FragmentVideoListV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with false so the returned view is the layout root; a null parent with
    // attachToParent true makes parent.addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_video_list_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoListV2Binding bind(@NonNull View rootView) {
    // id holds the view that is looked up; on a miss it names the missing view
    int id;
    // Any lookup returning null breaks out of this block to the throw, so the constructor only
    // ever receives found views.
    missingId: {
      id = R.id.search_article_filter_view;
      VideoListFilterView searchArticleFilterView = ViewBindings.findChildViewById(rootView, id);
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
      // Looked up as a plain View and wrapped only after the null check, so
      // GlobalErrorBinding.bind is never handed null.
      View searchErrorState = ViewBindings.findChildViewById(rootView, id);
      if (searchErrorState == null) {
        break missingId;
      }
      GlobalErrorBinding binding_searchErrorState = GlobalErrorBinding.bind(searchErrorState);

      id = R.id.search_loading_state;
      View searchLoadingState = ViewBindings.findChildViewById(rootView, id);
      if (searchLoadingState == null) {
        break missingId;
      }
      // Same pattern as the error section: found first, then wrapped in its binding.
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

      // The root must be a FrameLayout for this cast; another type throws ClassCastException.
      return new FragmentVideoListV2Binding((FrameLayout) rootView, searchArticleFilterView,
          searchEmptyState, searchEmptyStateIcon, searchEmptyStateText, binding_searchErrorState,
          binding_searchLoadingState, searchResultRecyclerView, searchResultState);
    }
    // id names the failed lookup; for example, if search_loading_state is absent, the earlier
    // views were found but the message names search_loading_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
