/*
 * Inflates or binds the fragment_search_result layout and holds typed references to its
 * FrameLayout root, fifteen plain child views and two nested bindings. Both inflate overloads end
 * in bind, which checks seventeen ids in a fixed order and reaches the private constructor only
 * when all are found. The error and loading entries are not stored as views: each found view is
 * handed to GlobalErrorBinding.bind or GlobalLoadingBinding.bind at the point it is looked up. Any
 * missing id ends binding with a NullPointerException naming it.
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

public final class FragmentSearchResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout filterCate;

  @NonNull
  public final TextView filterCateTitle;

  @NonNull
  public final FrameLayout filterCreator;

  @NonNull
  public final TextView filterCreatorTitle;

  @NonNull
  public final FrameLayout filterLocation;

  @NonNull
  public final TextView filterLocationTitle;

  @NonNull
  public final ImageView filterProSearchVip;

  @NonNull
  public final ConstraintLayout filterTopLayout;

  /**
   * Bound as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View filterTopLayoutDivider;

  @NonNull
  public final FrameLayout filterViewContainer;

  @NonNull
  public final ConstraintLayout searchEmptyState;

  @NonNull
  public final ImageView searchEmptyStateIcon;

  @NonNull
  public final TextView searchEmptyStateText;

  /**
   * A nested binding built from the view with id search_error_state, not that view itself.
   */
  @NonNull
  public final GlobalErrorBinding searchErrorState;

  @NonNull
  public final GlobalLoadingBinding searchLoadingState;

  /**
   * Holds the MagicRefreshLayout found under search_result_recyclerView; no RecyclerView field
   * exists in this class.
   */
  @NonNull
  public final MagicRefreshLayout searchResultRecyclerView;

  @NonNull
  public final FrameLayout searchResultState;

  private FragmentSearchResultBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout filterCate, @NonNull TextView filterCateTitle,
      @NonNull FrameLayout filterCreator, @NonNull TextView filterCreatorTitle,
      @NonNull FrameLayout filterLocation, @NonNull TextView filterLocationTitle,
      @NonNull ImageView filterProSearchVip, @NonNull ConstraintLayout filterTopLayout,
      @NonNull View filterTopLayoutDivider, @NonNull FrameLayout filterViewContainer,
      @NonNull ConstraintLayout searchEmptyState, @NonNull ImageView searchEmptyStateIcon,
      @NonNull TextView searchEmptyStateText, @NonNull GlobalErrorBinding searchErrorState,
      @NonNull GlobalLoadingBinding searchLoadingState,
      @NonNull MagicRefreshLayout searchResultRecyclerView,
      @NonNull FrameLayout searchResultState) {
    this.rootView = rootView;
    this.filterCate = filterCate;
    this.filterCateTitle = filterCateTitle;
    this.filterCreator = filterCreator;
    this.filterCreatorTitle = filterCreatorTitle;
    this.filterLocation = filterLocation;
    this.filterLocationTitle = filterLocationTitle;
    this.filterProSearchVip = filterProSearchVip;
    this.filterTopLayout = filterTopLayout;
    this.filterTopLayoutDivider = filterTopLayoutDivider;
    this.filterViewContainer = filterViewContainer;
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
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is returned detached, without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout params; attaching is done by the addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // id is updated before every lookup so that, on a break, it names the last view searched for;
    // if the first six filter lookups succeed and filter_pro_search_vip is absent, the block exits
    // with id equal to R.id.filter_pro_search_vip.
    missingId: {
      id = R.id.filter_cate;
      FrameLayout filterCate = ViewBindings.findChildViewById(rootView, id);
      if (filterCate == null) {
        break missingId;
      }

      id = R.id.filter_cate_title;
      TextView filterCateTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterCateTitle == null) {
        break missingId;
      }

      id = R.id.filter_creator;
      FrameLayout filterCreator = ViewBindings.findChildViewById(rootView, id);
      if (filterCreator == null) {
        break missingId;
      }

      id = R.id.filter_creator_title;
      TextView filterCreatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterCreatorTitle == null) {
        break missingId;
      }

      id = R.id.filter_location;
      FrameLayout filterLocation = ViewBindings.findChildViewById(rootView, id);
      if (filterLocation == null) {
        break missingId;
      }

      id = R.id.filter_location_title;
      TextView filterLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterLocationTitle == null) {
        break missingId;
      }

      id = R.id.filter_pro_search_vip;
      ImageView filterProSearchVip = ViewBindings.findChildViewById(rootView, id);
      if (filterProSearchVip == null) {
        break missingId;
      }

      id = R.id.filter_top_layout;
      ConstraintLayout filterTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterTopLayout == null) {
        break missingId;
      }

      id = R.id.filter_top_layout_divider;
      // Looked up as View because that is the field type, so any view class with this id is
      // accepted.
      View filterTopLayoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterTopLayoutDivider == null) {
        break missingId;
      }

      id = R.id.filter_view_container;
      FrameLayout filterViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterViewContainer == null) {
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
      // Found as a plain View and wrapped on the next line; the wrapping comes after the null
      // check, so bind is never called with null from here.
      View searchErrorState = ViewBindings.findChildViewById(rootView, id);
      if (searchErrorState == null) {
        break missingId;
      }
      // Wrapping here, before the remaining lookups, means any exception from
      // GlobalErrorBinding.bind leaves this method before search_loading_state,
      // search_result_recyclerView and search_result_state are checked.
      GlobalErrorBinding binding_searchErrorState = GlobalErrorBinding.bind(searchErrorState);

      id = R.id.search_loading_state;
      View searchLoadingState = ViewBindings.findChildViewById(rootView, id);
      if (searchLoadingState == null) {
        break missingId;
      }
      // Same wrapping for the loading view; only the two remaining ids are looked up after it.
      GlobalLoadingBinding binding_searchLoadingState = GlobalLoadingBinding.bind(searchLoadingState);

      id = R.id.search_result_recyclerView;
      // Assigned to MagicRefreshLayout through the generic lookup, so a view of another class
      // under this id throws ClassCastException rather than breaking out.
      MagicRefreshLayout searchResultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_result_state;
      FrameLayout searchResultState = ViewBindings.findChildViewById(rootView, id);
      if (searchResultState == null) {
        break missingId;
      }

      // Passes the two wrapper bindings, not the raw views, matching the constructor's
      // GlobalErrorBinding and GlobalLoadingBinding parameters.
      return new FragmentSearchResultBinding((FrameLayout) rootView, filterCate, filterCateTitle,
          filterCreator, filterCreatorTitle, filterLocation, filterLocationTitle, filterProSearchVip,
          filterTopLayout, filterTopLayoutDivider, filterViewContainer, searchEmptyState,
          searchEmptyStateIcon, searchEmptyStateText, binding_searchErrorState,
          binding_searchLoadingState, searchResultRecyclerView, searchResultState);
    }
    // The resource name has the form package:id/entry, so the traced case gives a message ending
    // in id/filter_pro_search_vip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
