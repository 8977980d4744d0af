/*
 * Binds the twelve named child views of the activity_vote_my_article layout, rooted in a
 * FitFrameLayout, to public final fields. inflate creates the view tree and, when asked, attaches
 * it to a parent before calling bind. bind may also be called directly on a root inflated
 * elsewhere. It fetches the children one at a time in declaration order and builds the object only
 * after all are found, so a constructed instance never holds a null field. The first absent child
 * stops the binding with an exception that names its resource.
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

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ResourceIds;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.bralalix.newstudios.views.FitFrameLayout;

public final class ActivityVoteMyArticleBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout rootView;

  /**
   * Looked up under the id back, not under a name matching the field. okButton likewise comes from
   * the id ok.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final FrameLayout originState;

  /**
   * Typed as the library's LoadMoreRecyclerView, so the view under recycler_view must be of that
   * class. Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  /**
   * Typed as MagicRefreshLayout, so the same type rule applies to the view under refresh_layout.
   */
  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final ImageView searchDelete;

  @NonNull
  public final ConstraintLayout searchEmptyState;

  @NonNull
  public final ImageView searchEmptyStateIcon;

  @NonNull
  public final TextView searchEmptyStateText;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final EditText searchInput;

  /**
   * Bound from the id title and typed as CompoundDrawablesTextView, so the view found there must
   * be that class.
   */
  @NonNull
  public final CompoundDrawablesTextView title;

  /**
   * Private. Only bind calls it, after checking each of the twelve views.
   */
  private ActivityVoteMyArticleBinding(@NonNull FitFrameLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView okButton,
      @NonNull FrameLayout originState, @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull MagicRefreshLayout refreshLayout, @NonNull ImageView searchDelete,
      @NonNull ConstraintLayout searchEmptyState, @NonNull ImageView searchEmptyStateIcon,
      @NonNull TextView searchEmptyStateText, @NonNull ImageView searchIcon,
      @NonNull EditText searchInput, @NonNull CompoundDrawablesTextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.okButton = okButton;
    this.originState = originState;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchDelete = searchDelete;
    this.searchEmptyState = searchEmptyState;
    this.searchEmptyStateIcon = searchEmptyStateIcon;
    this.searchEmptyStateText = searchEmptyStateText;
    this.searchIcon = searchIcon;
    this.searchInput = searchInput;
    this.title = title;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that passes no parent and does not attach.
   */
  @NonNull
  public static ActivityVoteMyArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoteMyArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The parent only shapes the root's layout parameters, and
    // attaching, if requested, is a separate addView that needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.activity_vote_my_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoteMyArticleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so at a break it holds the id that failed. Example:
    // with back, ok and origin_state present but recycler_view absent, the fourth check breaks
    // with id equal to recycler_view, and the eight later lookups are skipped.
    missingId: {
      id = ResourceIds.Id.back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.ok;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.origin_state;
      FrameLayout originState = ViewBindings.findChildViewById(rootView, id);
      if (originState == null) {
        break missingId;
      }

      id = ResourceIds.Id.recycler_view;
      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.Id.refresh_layout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_delete;
      ImageView searchDelete = ViewBindings.findChildViewById(rootView, id);
      if (searchDelete == null) {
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

      id = ResourceIds.Id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_input;
      // The view under search_input must be an EditText, or the typed assignment throws.
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ResourceIds.Id.title;
      CompoundDrawablesTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The root is cast to FitFrameLayout last.
      return new ActivityVoteMyArticleBinding((FitFrameLayout) rootView, backButton, okButton,
          originState, recyclerView, refreshLayout, searchDelete, searchEmptyState,
          searchEmptyStateIcon, searchEmptyStateText, searchIcon, searchInput, title);
    }
    // Converts the failing id to its resource name and reports it. No partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
