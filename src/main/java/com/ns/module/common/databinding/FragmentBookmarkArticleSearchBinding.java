/*
 * Binds the fragment_bookmark_article_search layout, whose root is a FrameLayout. Its seven
 * required descendants are a load-more list, a refresh layout, an empty-state group with an icon
 * and two texts, and a result frame. inflate builds the tree and calls bind, which checks each
 * child in order and throws at the first absent one, so a returned binding has no null fields.
 */
package com.ns.module.common.databinding;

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

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ResourceIds;

public final class FragmentBookmarkArticleSearchBinding implements ViewBinding {
  /**
   * Must be a FrameLayout. bind casts rootView to this class only after all seven children have
   * been found.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  /**
   * The empty-state group and the result frame below are both required. bind does not touch their
   * visibility, so switching between them is the caller's job.
   */
  @NonNull
  public final ConstraintLayout searchEmptyState;

  @NonNull
  public final ImageView searchEmptyStateIcon;

  @NonNull
  public final TextView searchEmptyStateText;

  @NonNull
  public final TextView searchEmptyStateToCommonSearch;

  @NonNull
  public final FrameLayout searchResultState;

  /**
   * Called only from bind, with views already checked for null. searchEmptyStateText and
   * searchEmptyStateToCommonSearch are both TextView, so swapping them in bind's call would
   * compile and bind them the wrong way round.
   */
  private FragmentBookmarkArticleSearchBinding(@NonNull FrameLayout root,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull MagicRefreshLayout refreshLayout,
      @NonNull ConstraintLayout searchEmptyState, @NonNull ImageView searchEmptyStateIcon,
      @NonNull TextView searchEmptyStateText, @NonNull TextView searchEmptyStateToCommonSearch,
      @NonNull FrameLayout searchResultState) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchEmptyState = searchEmptyState;
    this.searchEmptyStateIcon = searchEmptyStateIcon;
    this.searchEmptyStateText = searchEmptyStateText;
    this.searchEmptyStateToCommonSearch = searchEmptyStateToCommonSearch;
    this.searchResultState = searchResultState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBookmarkArticleSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are dropped; use the three-argument form
    // when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarkArticleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root. Attaching happens below and before
    // bind, so a missing child throws after the root has already been added to parent.
    View root = inflater.inflate(ResourceIds.Layout2.fragment_bookmark_article_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if search_empty_state_icon is missing, the lookups for recyclerView, refreshLayout
   * and searchEmptyState succeed, id keeps the icon's value, and the exception names that id.
   */
  @NonNull
  public static FragmentBookmarkArticleSearchBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = ResourceIds.Id.recyclerView;
      // The assignment casts the result to LoadMoreRecyclerView, so a different view class under
      // this id throws ClassCastException instead of reaching the missing-view path.
      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.Id.refreshLayout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_empty_state;
      ConstraintLayout searchEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyState == null) {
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

      id = ResourceIds.Id.search_empty_state_to_common_search;
      TextView searchEmptyStateToCommonSearch = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyStateToCommonSearch == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_result_state;
      FrameLayout searchResultState = ViewBindings.findChildViewById(rootView, id);
      if (searchResultState == null) {
        break missingId;
      }

      return new FragmentBookmarkArticleSearchBinding((FrameLayout) rootView, recyclerView,
          refreshLayout, searchEmptyState, searchEmptyStateIcon, searchEmptyStateText,
          searchEmptyStateToCommonSearch, searchResultState);
    }
    // Reached only through a break. The full resource name of the failed id goes into the message,
    // and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
