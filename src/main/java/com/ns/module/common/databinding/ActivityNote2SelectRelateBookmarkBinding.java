/*
 * Resolves the activity_note2_select_relate_bookmark layout into typed fields. These are a back
 * button, two filter texts, a search row with input, icon and delete button, loading and
 * empty-state containers, a MagicRefreshLayout, a LoadMoreRecyclerView and a title. inflate builds
 * the tree from that layout and hands it to bind. bind checks fifteen child ids in a fixed order
 * and returns a holder only when all of them resolve. The field set and ids match the article
 * variant; only the inflated layout differs.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Instances come only from bind through the private constructor, so every field is assigned once
 * and is non-null.
 */
public final class ActivityNote2SelectRelateBookmarkBinding implements ViewBinding {
  /**
   * Kept private and typed as FitFrameLayout; getRoot exposes it with that narrower type.
   */
  @NonNull
  private final FitFrameLayout root;

  /**
   * Filled from the id back, so the layout must carry that id; the field name backButton does not
   * appear in the layout.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView filterMode;

  @NonNull
  public final TextView filterOrder;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final FrameLayout modeAllEmptyKw;

  @NonNull
  public final FrameLayout modeAllEmptyResult;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final MagicRefreshLayout resultLayout;

  @NonNull
  public final ImageView searchDelete;

  @NonNull
  public final ImageView searchEmptyStateIcon;

  @NonNull
  public final TextView searchEmptyStateText;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ConstraintLayout searchUserEmptyState;

  /**
   * Filled from the id title, not from an id named after the field.
   */
  @NonNull
  public final CompoundDrawablesTextView titleView;

  private ActivityNote2SelectRelateBookmarkBinding(@NonNull FitFrameLayout root,
      @NonNull ImageView backButton, @NonNull TextView filterMode, @NonNull TextView filterOrder,
      @NonNull LinearLayout loadingLayout, @NonNull FrameLayout modeAllEmptyKw,
      @NonNull FrameLayout modeAllEmptyResult, @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull MagicRefreshLayout resultLayout, @NonNull ImageView searchDelete,
      @NonNull ImageView searchEmptyStateIcon, @NonNull TextView searchEmptyStateText,
      @NonNull ImageView searchIcon, @NonNull EditText searchInput,
      @NonNull ConstraintLayout searchUserEmptyState,
      @NonNull CompoundDrawablesTextView titleView) {
    this.root = root;
    this.backButton = backButton;
    this.filterMode = filterMode;
    this.filterOrder = filterOrder;
    this.loadingLayout = loadingLayout;
    this.modeAllEmptyKw = modeAllEmptyKw;
    this.modeAllEmptyResult = modeAllEmptyResult;
    this.recyclerView = recyclerView;
    this.resultLayout = resultLayout;
    this.searchDelete = searchDelete;
    this.searchEmptyStateIcon = searchEmptyStateIcon;
    this.searchEmptyStateText = searchEmptyStateText;
    this.searchIcon = searchIcon;
    this.searchInput = searchInput;
    this.searchUserEmptyState = searchUserEmptyState;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FitFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityNote2SelectRelateBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root comes back detached and the caller decides
    // where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNote2SelectRelateBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachment means the parent only provides layout parameters. The addView
    // below attaches the root, and it throws when attachToParent is true but parent is null.
    View root = inflater.inflate(ResourceIds.Layout2.activity_note2_select_relate_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNote2SelectRelateBookmarkBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the id of the first missing one is reported.
    int id;
    // id is written before each lookup, so after a break it holds the view that failed. If, say,
    // search_icon and search_input are both missing, search_icon is reported, because it is
    // checked first and lookups stop there.
    missingId: {
      id = ResourceIds.Id.back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_mode;
      TextView filterMode = ViewBindings.findChildViewById(rootView, id);
      if (filterMode == null) {
        break missingId;
      }

      id = ResourceIds.Id.filter_order;
      TextView filterOrder = ViewBindings.findChildViewById(rootView, id);
      if (filterOrder == null) {
        break missingId;
      }

      id = ResourceIds.Id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.mode_all_empty_kw;
      FrameLayout modeAllEmptyKw = ViewBindings.findChildViewById(rootView, id);
      if (modeAllEmptyKw == null) {
        break missingId;
      }

      id = ResourceIds.Id.mode_all_empty_result;
      FrameLayout modeAllEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (modeAllEmptyResult == null) {
        break missingId;
      }

      id = ResourceIds.Id.recycler_view;
      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.Id.result_layout;
      MagicRefreshLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_delete;
      ImageView searchDelete = ViewBindings.findChildViewById(rootView, id);
      if (searchDelete == null) {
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
      // A view under search_input that is not an EditText makes this assignment throw
      // ClassCastException instead of taking the missing-view path.
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_user_empty_state;
      ConstraintLayout searchUserEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (searchUserEmptyState == null) {
        break missingId;
      }

      id = ResourceIds.Id.title;
      CompoundDrawablesTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root cast demands a FitFrameLayout. Another root type fails here with
      // ClassCastException even after all fifteen children were found.
      return new ActivityNote2SelectRelateBookmarkBinding((FitFrameLayout) rootView, backButton,
          filterMode, filterOrder, loadingLayout, modeAllEmptyKw, modeAllEmptyResult, recyclerView,
          resultLayout, searchDelete, searchEmptyStateIcon, searchEmptyStateText, searchIcon,
          searchInput, searchUserEmptyState, titleView);
    }
    // getResourceName maps the stored id to its package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
