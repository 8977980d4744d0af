/*
 * Holds typed references to the views of the activity_edu_search layout: a nested navigation bar
 * binding, a FlexboxLayout with an ImageView, a ConstraintLayout and a TextView around it, and two
 * FrameLayout areas. inflate builds the tree and passes the root to bind. bind checks seven
 * required ids in order and throws a NullPointerException naming the first missing one. The root
 * must be a FrameLayout.
 */
package com.ns.module.edu.databinding;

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

import com.google.android.flexbox.FlexboxLayout;
import com.ns.module.common.databinding.NavigationWithSplashLayoutBinding;
import com.ns.module.edu.R;

public final class ActivityEduSearchBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts the inflated root to this type.
   */
  @NonNull
  private final FrameLayout root;

  /**
   * Nested binding over the included navigation_bar layout, giving access to its inner views.
   */
  @NonNull
  public final NavigationWithSplashLayoutBinding navigationBar;

  @NonNull
  public final FlexboxLayout originalHistory;

  @NonNull
  public final ImageView originalHistoryClear;

  @NonNull
  public final ConstraintLayout originalHistoryContainer;

  @NonNull
  public final TextView originalHistoryTitle;

  @NonNull
  public final FrameLayout originalState;

  @NonNull
  public final FrameLayout searchState;

  /**
   * Reached only from bind once all seven views are found, so none of these fields is null.
   */
  private ActivityEduSearchBinding(@NonNull FrameLayout root,
      @NonNull NavigationWithSplashLayoutBinding navigationBar,
      @NonNull FlexboxLayout originalHistory, @NonNull ImageView originalHistoryClear,
      @NonNull ConstraintLayout originalHistoryContainer, @NonNull TextView originalHistoryTitle,
      @NonNull FrameLayout originalState, @NonNull FrameLayout searchState) {
    this.root = root;
    this.navigationBar = navigationBar;
    this.originalHistory = originalHistory;
    this.originalHistoryClear = originalHistoryClear;
    this.originalHistoryContainer = originalHistoryContainer;
    this.originalHistoryTitle = originalHistoryTitle;
    this.originalState = originalState;
    this.searchState = searchState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityEduSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEduSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the layout root, not the parent, comes back; attaching
    // is then done by hand.
    View root = inflater.inflate(R.layout.activity_edu_search, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEduSearchBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A failed lookup leaves this block early and falls to the throw below; the return runs only
    // if all seven ids resolve.
    missingId: {
      id = R.id.navigation_bar;
      // Searches the children of rootView and their subtrees, not rootView itself.
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }
      // The included layout is bound immediately, so its own lookups run before original_history
      // is searched.
      NavigationWithSplashLayoutBinding binding_navigationBar = NavigationWithSplashLayoutBinding.bind(navigationBar);

      id = R.id.original_history;
      // A view of another class under this id fails with ClassCastException instead of taking the
      // missing-id path.
      FlexboxLayout originalHistory = ViewBindings.findChildViewById(rootView, id);
      if (originalHistory == null) {
        break missingId;
      }

      id = R.id.original_history_clear;
      ImageView originalHistoryClear = ViewBindings.findChildViewById(rootView, id);
      if (originalHistoryClear == null) {
        break missingId;
      }

      id = R.id.original_history_container;
      ConstraintLayout originalHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (originalHistoryContainer == null) {
        break missingId;
      }

      id = R.id.original_history_title;
      TextView originalHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (originalHistoryTitle == null) {
        break missingId;
      }

      id = R.id.original_state;
      FrameLayout originalState = ViewBindings.findChildViewById(rootView, id);
      if (originalState == null) {
        break missingId;
      }

      id = R.id.search_state;
      FrameLayout searchState = ViewBindings.findChildViewById(rootView, id);
      if (searchState == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's top element is not a FrameLayout.
      return new ActivityEduSearchBinding((FrameLayout) rootView, binding_navigationBar,
          originalHistory, originalHistoryClear, originalHistoryContainer, originalHistoryTitle,
          originalState, searchState);
    }
    // id holds the id that failed; getResourceName gives its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
