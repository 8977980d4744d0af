/*
 * Inflates or binds the fragment_search_picture layout and holds typed references to its
 * FrameLayout root and ten required child views. Callers go through inflate, which always finishes
 * in bind, or call bind directly on a view they inflated themselves. The private constructor is
 * reached only from bind, after every lookup succeeds. Lookups run in a fixed order, and the first
 * id that is not found ends binding with a NullPointerException that names it, so the layout must
 * keep all ten ids with view classes matching the field types.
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

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.search.picture.filter.SearchPictureFilterView;

public final class FragmentSearchPictureBinding implements ViewBinding {
  /**
   * Typed as FrameLayout to match the cast in bind and returned as is by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bookmarkCount;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FrameLayout filterClickView;

  @NonNull
  public final TextView filterSearch;

  @NonNull
  public final SearchPictureFilterView filterView;

  @NonNull
  public final TextView filterWorkAttributes;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final ImageView searchEmptyStateIcon;

  private FragmentSearchPictureBinding(@NonNull FrameLayout rootView,
      @NonNull TextView bookmarkCount, @NonNull ConstraintLayout emptyLayout,
      @NonNull TextView emptyText, @NonNull FrameLayout filterClickView,
      @NonNull TextView filterSearch, @NonNull SearchPictureFilterView filterView,
      @NonNull TextView filterWorkAttributes, @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull MagicRefreshLayout refreshLayout, @NonNull ImageView searchEmptyStateIcon) {
    this.rootView = rootView;
    this.bookmarkCount = bookmarkCount;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.filterClickView = filterClickView;
    this.filterSearch = filterSearch;
    this.filterView = filterView;
    this.filterWorkAttributes = filterWorkAttributes;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchEmptyStateIcon = searchEmptyStateIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root comes back detached and without
    // layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed for every caller: the inflater only uses parent to build the root's layout
    // params, and the explicit addView below does the attaching, which is why attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchPictureBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // id is written before each lookup so that on a break it names the view just looked for; with
    // filter_click_view absent, for example, the first three lookups succeed, the fourth returns
    // null and the block exits with id equal to R.id.filter_click_view.
    missingId: {
      id = R.id.bookmark_count;
      TextView bookmarkCount = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkCount == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.filter_click_view;
      // findChildViewById is generic, so the result is cast to FrameLayout on assignment; a view
      // with this id but another class throws ClassCastException here instead of taking the null
      // path.
      FrameLayout filterClickView = ViewBindings.findChildViewById(rootView, id);
      if (filterClickView == null) {
        break missingId;
      }

      id = R.id.filter_search;
      TextView filterSearch = ViewBindings.findChildViewById(rootView, id);
      if (filterSearch == null) {
        break missingId;
      }

      id = R.id.filter_view;
      SearchPictureFilterView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.filter_work_attributes;
      TextView filterWorkAttributes = ViewBindings.findChildViewById(rootView, id);
      if (filterWorkAttributes == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_empty_state_icon;
      ImageView searchEmptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyStateIcon == null) {
        break missingId;
      }

      // Runs only after all ten children were found; the root cast throws ClassCastException if
      // the layout's top view is not a FrameLayout.
      return new FragmentSearchPictureBinding((FrameLayout) rootView, bookmarkCount, emptyLayout,
          emptyText, filterClickView, filterSearch, filterView, filterWorkAttributes, recyclerView,
          refreshLayout, searchEmptyStateIcon);
    }
    // Turns the stored int into its package:id/entry resource name for the message, which ends in
    // id/filter_click_view for the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
