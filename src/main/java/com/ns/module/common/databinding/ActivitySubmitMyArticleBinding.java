/*
 * Exposes the fourteen child views of the submit-my-article layout together with its
 * FitFrameLayout root. inflate builds ResourceIds.Layout2.activity_submit_my_article and hands the
 * root to bind. bind searches for each child by ID in a fixed order and calls the private
 * constructor only once all of them are found. Otherwise it throws a NullPointerException carrying
 * the resource name of the first ID that was not found.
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

public final class ActivitySubmitMyArticleBinding implements ViewBinding {
  @NonNull
  private final FitFrameLayout rootLayout;

  /**
   * Filled from the ID back rather than an ID matching the field name, so renaming the field does
   * not change which view it receives.
   */
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView guildIcon;

  @NonNull
  public final TextView ok;

  @NonNull
  public final FrameLayout originState;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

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

  @NonNull
  public final CompoundDrawablesTextView title;

  /**
   * Five parameters are ImageView and several are TextView, so arguments passed in the wrong order
   * still compile but put views into the wrong fields. The order at the call in bind must match
   * this list.
   */
  private ActivitySubmitMyArticleBinding(@NonNull FitFrameLayout rootLayout,
      @NonNull ImageView backIcon, @NonNull TextView description, @NonNull ImageView guildIcon,
      @NonNull TextView ok, @NonNull FrameLayout originState,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull MagicRefreshLayout refreshLayout,
      @NonNull ImageView searchDelete, @NonNull ConstraintLayout searchEmptyState,
      @NonNull ImageView searchEmptyStateIcon, @NonNull TextView searchEmptyStateText,
      @NonNull ImageView searchIcon, @NonNull EditText searchInput,
      @NonNull CompoundDrawablesTextView title) {
    this.rootLayout = rootLayout;
    this.backIcon = backIcon;
    this.description = description;
    this.guildIcon = guildIcon;
    this.ok = ok;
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
    return rootLayout;
  }

  @NonNull
  public static ActivitySubmitMyArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubmitMyArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attach is forced to false here; attaching, if
    // requested, happens explicitly afterwards.
    View root = inflater.inflate(ResourceIds.Layout2.activity_submit_my_article, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubmitMyArticleBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // id is assigned before each lookup, so when break runs it still holds the ID that was just
    // missed. The statements after the block run only on that path.
    missingId: {
      // In this layout the ID back resolves to an ImageView, while
      // ActivityUserInfoSearchArticleBinding reads the same ID as a TextView from its own layout.
      // Each binding's field type must follow its own layout, not the other one.
      id = ResourceIds.Id.back;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.Id.guild_icon;
      ImageView guildIcon = ViewBindings.findChildViewById(rootView, id);
      if (guildIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = ResourceIds.Id.origin_state;
      FrameLayout originState = ViewBindings.findChildViewById(rootView, id);
      if (originState == null) {
        break missingId;
      }

      id = ResourceIds.Id.recycler_view;
      // If a view with ID recycler_view exists but is not a LoadMoreRecyclerView, the assignment
      // throws ClassCastException and never reaches the break path.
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
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // title is searched last. Example: if only title is missing, all thirteen earlier lookups
      // run first, and the message then names title.
      id = ResourceIds.Id.title;
      CompoundDrawablesTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a FitFrameLayout; any other root type throws
      // ClassCastException here, after every child has already been found.
      return new ActivitySubmitMyArticleBinding((FitFrameLayout) rootView, backIcon, description,
          guildIcon, ok, originState, recyclerView, refreshLayout, searchDelete, searchEmptyState,
          searchEmptyStateIcon, searchEmptyStateText, searchIcon, searchInput, title);
    }
    // Reached only by a break. The int left in id is turned into its full resource name so the
    // exception says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
