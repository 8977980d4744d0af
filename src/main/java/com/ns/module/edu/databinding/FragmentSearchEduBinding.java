/*
 * Binds the fragment_search_edu layout, a FrameLayout root with seventeen children found by id.
 * inflate inflates the layout detached, optionally adds it to a parent, and calls bind. bind looks
 * the ids up in declaration order, stops at the first one that is missing, and throws a
 * NullPointerException with that id's resource name. For search_error_state and
 * search_loading_state, it finds a plain View and passes it to GlobalErrorBinding.bind or
 * GlobalLoadingBinding.bind, keeping the returned bindings instead of the views.
 */
package com.ns.module.edu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ns.module.common.databinding.GlobalErrorBinding;
import com.ns.module.common.databinding.GlobalLoadingBinding;
import com.ns.module.edu.EduResources;

public final class FragmentSearchEduBinding implements ViewBinding {
  /**
   * The view bind received, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout difficulty;

  @NonNull
  public final ImageView difficultyArrow;

  /**
   * difficultyContainer is a FrameLayout while difficulty and difficultyContent are LinearLayouts;
   * each must match its declared class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout difficultyContainer;

  @NonNull
  public final LinearLayout difficultyContent;

  @NonNull
  public final TextView difficultyLabel;

  @NonNull
  public final ConstraintLayout filter;

  @NonNull
  public final TextView orderAll;

  @NonNull
  public final TextView orderHot;

  @NonNull
  public final TextView orderNew;

  /**
   * Found under the id recyclerView, not the recycler_view id that FragmentEduBinding and
   * FragmentCourseBinding use.
   */
  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  /**
   * Likewise found under refreshLayout rather than refresh_layout.
   */
  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout searchEmptyState;

  @NonNull
  public final ImageView searchEmptyStateIcon;

  @NonNull
  public final TextView searchEmptyStateText;

  /**
   * Holds the GlobalErrorBinding built over the view under search_error_state, not that view
   * itself.
   */
  @NonNull
  public final GlobalErrorBinding searchErrorState;

  /**
   * Holds the GlobalLoadingBinding built over the view under search_loading_state.
   */
  @NonNull
  public final GlobalLoadingBinding searchLoadingState;

  /**
   * Checked last, so a missing search_result_state is reported only when every earlier id exists.
   */
  @NonNull
  public final FrameLayout searchResultState;

  private FragmentSearchEduBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout difficulty,
      @NonNull ImageView difficultyArrow, @NonNull FrameLayout difficultyContainer,
      @NonNull LinearLayout difficultyContent, @NonNull TextView difficultyLabel,
      @NonNull ConstraintLayout filter, @NonNull TextView orderAll, @NonNull TextView orderHot,
      @NonNull TextView orderNew, @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull MagicRefreshLayout refreshLayout, @NonNull ConstraintLayout searchEmptyState,
      @NonNull ImageView searchEmptyStateIcon, @NonNull TextView searchEmptyStateText,
      @NonNull GlobalErrorBinding searchErrorState,
      @NonNull GlobalLoadingBinding searchLoadingState, @NonNull FrameLayout searchResultState) {
    this.rootView = rootView;
    this.difficulty = difficulty;
    this.difficultyArrow = difficultyArrow;
    this.difficultyContainer = difficultyContainer;
    this.difficultyContent = difficultyContent;
    this.difficultyLabel = difficultyLabel;
    this.filter = filter;
    this.orderAll = orderAll;
    this.orderHot = orderHot;
    this.orderNew = orderNew;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchEmptyState = searchEmptyState;
    this.searchEmptyStateIcon = searchEmptyStateIcon;
    this.searchEmptyStateText = searchEmptyStateText;
    this.searchErrorState = searchErrorState;
    this.searchLoadingState = searchLoadingState;
    this.searchResultState = searchResultState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchEduBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchEduBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets it supply layout params; the view is added
    // below only on request.
    View root = inflater.inflate(EduResources.Layout2.fragment_search_edu, parent, false);
    // A true flag needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchEduBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // With order_hot and search_result_state both absent, the checks stop at order_hot, so the
    // message names it.
    missingId: {
      id = EduResources.Id.difficulty;
      LinearLayout difficulty = ViewBindings.findChildViewById(rootView, id);
      if (difficulty == null) {
        break missingId;
      }

      id = EduResources.Id.difficulty_arrow;
      ImageView difficultyArrow = ViewBindings.findChildViewById(rootView, id);
      if (difficultyArrow == null) {
        break missingId;
      }

      id = EduResources.Id.difficulty_container;
      FrameLayout difficultyContainer = ViewBindings.findChildViewById(rootView, id);
      if (difficultyContainer == null) {
        break missingId;
      }

      id = EduResources.Id.difficulty_content;
      LinearLayout difficultyContent = ViewBindings.findChildViewById(rootView, id);
      if (difficultyContent == null) {
        break missingId;
      }

      id = EduResources.Id.difficulty_label;
      TextView difficultyLabel = ViewBindings.findChildViewById(rootView, id);
      if (difficultyLabel == null) {
        break missingId;
      }

      id = EduResources.Id.filter;
      ConstraintLayout filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = EduResources.Id.order_all;
      TextView orderAll = ViewBindings.findChildViewById(rootView, id);
      if (orderAll == null) {
        break missingId;
      }

      id = EduResources.Id.order_hot;
      TextView orderHot = ViewBindings.findChildViewById(rootView, id);
      if (orderHot == null) {
        break missingId;
      }

      id = EduResources.Id.order_new;
      TextView orderNew = ViewBindings.findChildViewById(rootView, id);
      if (orderNew == null) {
        break missingId;
      }

      // camelCase id spelling; renaming it in the layout to recycler_view would make this lookup
      // return null and bind throw.
      id = EduResources.Id.recyclerView;
      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = EduResources.Id.refreshLayout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = EduResources.Id.search_empty_state;
      ConstraintLayout searchEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyState == null) {
        break missingId;
      }

      id = EduResources.Id.search_empty_state_icon;
      ImageView searchEmptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyStateIcon == null) {
        break missingId;
      }

      id = EduResources.Id.search_empty_state_text;
      TextView searchEmptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyStateText == null) {
        break missingId;
      }

      // Looked up as a plain View because only the binding built from it is stored.
      id = EduResources.Id.search_error_state;
      View searchErrorState = ViewBindings.findChildViewById(rootView, id);
      if (searchErrorState == null) {
        break missingId;
      }
      // Runs only after the null check, so GlobalErrorBinding.bind never receives null from here.
      GlobalErrorBinding binding_searchErrorState = GlobalErrorBinding.bind(searchErrorState);

      id = EduResources.Id.search_loading_state;
      View searchLoadingState = ViewBindings.findChildViewById(rootView, id);
      if (searchLoadingState == null) {
        break missingId;
      }
      // The loading binding is built before search_result_state is checked, so it is created even
      // when bind then throws for that id.
      GlobalLoadingBinding binding_searchLoadingState = GlobalLoadingBinding.bind(searchLoadingState);

      id = EduResources.Id.search_result_state;
      FrameLayout searchResultState = ViewBindings.findChildViewById(rootView, id);
      if (searchResultState == null) {
        break missingId;
      }

      // The root is cast last; a root that is not a FrameLayout throws ClassCastException only
      // after every lookup and both nested binds succeed.
      return new FragmentSearchEduBinding((FrameLayout) rootView, difficulty, difficultyArrow,
          difficultyContainer, difficultyContent, difficultyLabel, filter, orderAll, orderHot,
          orderNew, recyclerView, refreshLayout, searchEmptyState, searchEmptyStateIcon,
          searchEmptyStateText, binding_searchErrorState, binding_searchLoadingState,
          searchResultState);
    }
    // getResourceName gives the id's package:type/entry name, so the message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
