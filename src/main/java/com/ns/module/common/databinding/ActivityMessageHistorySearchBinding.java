/*
 * Binds the message history search screen: a FrameLayout root with a back control, a delete icon,
 * a search input and several state containers, namely original, empty, result, error and loading.
 * The error and loading areas are included layouts, so bind finds their root views and wraps each
 * one in its own GlobalErrorBinding or GlobalLoadingBinding. bind resolves all children in a fixed
 * order and returns a binding only when every one is present. Otherwise it throws a
 * NullPointerException naming the first missing ID.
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

public final class ActivityMessageHistorySearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView backPage;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ConstraintLayout emptyState;

  /**
   * Holds the nested binding built from the included error layout's root, not that root view
   * itself; the view is reachable through the nested binding's getRoot.
   */
  @NonNull
  public final GlobalErrorBinding errorState;

  @NonNull
  public final GlobalLoadingBinding loadingState;

  @NonNull
  public final ConstraintLayout originState;

  @NonNull
  public final FrameLayout resultState;

  @NonNull
  public final ImageView searchEmptyStateIcon1;

  @NonNull
  public final ImageView searchEmptyStateIcon2;

  @NonNull
  public final TextView searchEmptyStateText1;

  @NonNull
  public final TextView searchEmptyStateText2;

  @NonNull
  public final EditText searchInput;

  private ActivityMessageHistorySearchBinding(@NonNull FrameLayout root,
      @NonNull TextView backPage, @NonNull ImageView deleteIcon,
      @NonNull ConstraintLayout emptyState, @NonNull GlobalErrorBinding errorState,
      @NonNull GlobalLoadingBinding loadingState, @NonNull ConstraintLayout originState,
      @NonNull FrameLayout resultState, @NonNull ImageView searchEmptyStateIcon1,
      @NonNull ImageView searchEmptyStateIcon2, @NonNull TextView searchEmptyStateText1,
      @NonNull TextView searchEmptyStateText2, @NonNull EditText searchInput) {
    this.root = root;
    this.backPage = backPage;
    this.deleteIcon = deleteIcon;
    this.emptyState = emptyState;
    this.errorState = errorState;
    this.loadingState = loadingState;
    this.originState = originState;
    this.resultState = resultState;
    this.searchEmptyStateIcon1 = searchEmptyStateIcon1;
    this.searchEmptyStateIcon2 = searchEmptyStateIcon2;
    this.searchEmptyStateText1 = searchEmptyStateText1;
    this.searchEmptyStateText2 = searchEmptyStateText2;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMessageHistorySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageHistorySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root for bind. The parent, if
    // given, only shapes the root's layout params until the addView below.
    View root = inflater.inflate(ResourceIds.layout.activity_message_history_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageHistorySearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.id.back_page;
      TextView backPage = ViewBindings.findChildViewById(rootView, id);
      if (backPage == null) {
        break missingId;
      }

      // The field is named deleteIcon but is bound to the ID delete, which is the name to match
      // against the layout.
      id = ResourceIds.id.delete;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = ResourceIds.id.empty_state;
      ConstraintLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = ResourceIds.id.error_state;
      // The view is typed as a plain View and handed to GlobalErrorBinding.bind below. The null
      // check comes first, so a missing include is reported under error_state.
      View errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }
      // Any exception thrown by GlobalErrorBinding.bind passes straight out of this method,
      // because only the break statements lead to the error path below.
      GlobalErrorBinding errorStateBinding = GlobalErrorBinding.bind(errorState);

      id = ResourceIds.id.loading_state;
      View loadingState = ViewBindings.findChildViewById(rootView, id);
      if (loadingState == null) {
        break missingId;
      }
      // Like the error include, the loading include is bound as soon as it is found. A failure
      // inside GlobalLoadingBinding.bind therefore stops the method before origin_state and the
      // later IDs are looked up.
      GlobalLoadingBinding loadingStateBinding = GlobalLoadingBinding.bind(loadingState);

      id = ResourceIds.id.origin_state;
      ConstraintLayout originState = ViewBindings.findChildViewById(rootView, id);
      if (originState == null) {
        break missingId;
      }

      id = ResourceIds.id.result_state;
      FrameLayout resultState = ViewBindings.findChildViewById(rootView, id);
      if (resultState == null) {
        break missingId;
      }

      // The two empty-state icons and two texts are four separate required IDs. If
      // search_empty_state_icon2 is absent, for instance, id holds that ID and the message names
      // it even though icon1 was found.
      id = ResourceIds.id.search_empty_state_icon1;
      ImageView searchEmptyStateIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyStateIcon1 == null) {
        break missingId;
      }

      id = ResourceIds.id.search_empty_state_icon2;
      ImageView searchEmptyStateIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyStateIcon2 == null) {
        break missingId;
      }

      id = ResourceIds.id.search_empty_state_text1;
      TextView searchEmptyStateText1 = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyStateText1 == null) {
        break missingId;
      }

      id = ResourceIds.id.search_empty_state_text2;
      TextView searchEmptyStateText2 = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyStateText2 == null) {
        break missingId;
      }

      id = ResourceIds.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The binding stores the nested bindings, not the included views, so the constructor takes
      // errorStateBinding and loadingStateBinding. The FrameLayout cast on the root happens only
      // after all lookups pass.
      return new ActivityMessageHistorySearchBinding((FrameLayout) rootView, backPage, deleteIcon,
          emptyState, errorStateBinding, loadingStateBinding, originState, resultState,
          searchEmptyStateIcon1, searchEmptyStateIcon2, searchEmptyStateText1, searchEmptyStateText2,
          searchInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
