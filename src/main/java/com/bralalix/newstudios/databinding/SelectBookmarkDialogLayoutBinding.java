/*
 * Finds the views of the bookmark selection dialog layout under a FrameLayout root and keeps them
 * in final fields. inflate builds the layout and passes its root to bind, which looks up eleven
 * child views by id in a fixed order. The first view that is not found ends the lookup with a
 * NullPointerException naming that id. Once built, the object only hands out these views, and
 * getRoot returns the frame.
 */
package com.bralalix.newstudios.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class SelectBookmarkDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView createFavorites;

  @NonNull
  public final ImageView delete;

  /**
   * Typed as a plain View, so any view type with that id is accepted.
   */
  @NonNull
  public final View dialogBottomHeightContainer;

  @NonNull
  public final RecyclerView favoritesRecycleView;

  @NonNull
  public final TextView ok;

  @NonNull
  public final ConstraintLayout searchBookmarkEmptyLayout;

  @NonNull
  public final ImageView searchBookmarkEmptyStateIcon;

  @NonNull
  public final TextView searchBookmarkEmptyText;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance comes from bind after all eleven lookups have succeeded.
   */
  private SelectBookmarkDialogLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull TextView createFavorites, @NonNull ImageView delete,
      @NonNull View dialogBottomHeightContainer, @NonNull RecyclerView favoritesRecycleView,
      @NonNull TextView ok, @NonNull ConstraintLayout searchBookmarkEmptyLayout,
      @NonNull ImageView searchBookmarkEmptyStateIcon, @NonNull TextView searchBookmarkEmptyText,
      @NonNull EditText searchInput, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.close = close;
    this.createFavorites = createFavorites;
    this.delete = delete;
    this.dialogBottomHeightContainer = dialogBottomHeightContainer;
    this.favoritesRecycleView = favoritesRecycleView;
    this.ok = ok;
    this.searchBookmarkEmptyLayout = searchBookmarkEmptyLayout;
    this.searchBookmarkEmptyStateIcon = searchBookmarkEmptyStateIcon;
    this.searchBookmarkEmptyText = searchBookmarkEmptyText;
    this.searchInput = searchInput;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectBookmarkDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectBookmarkDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params while attaching
    // happens only through the addView below; an attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.select_bookmark_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectBookmarkDialogLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // Each step stores the id before its lookup, so a break leaves id at the view that was not
    // found. For example, if delete is missing, close and createFavorites are found first, and the
    // error names the delete id.
    missingId: {
      id = R.id.close;
      // The search covers views under rootView, and a match of the wrong type fails the
      // assignment's cast.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.create_favorites;
      TextView createFavorites = ViewBindings.findChildViewById(rootView, id);
      if (createFavorites == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_height_container;
      View dialogBottomHeightContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomHeightContainer == null) {
        break missingId;
      }

      id = R.id.favorites_recycle_view;
      RecyclerView favoritesRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (favoritesRecycleView == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.search_bookmark_empty_layout;
      ConstraintLayout searchBookmarkEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchBookmarkEmptyLayout == null) {
        break missingId;
      }

      id = R.id.search_bookmark__empty_state_icon;
      ImageView searchBookmarkEmptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchBookmarkEmptyStateIcon == null) {
        break missingId;
      }

      id = R.id.search_bookmark_empty_text;
      TextView searchBookmarkEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (searchBookmarkEmptyText == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new SelectBookmarkDialogLayoutBinding((FrameLayout) rootView, close, createFavorites,
          delete, dialogBottomHeightContainer, favoritesRecycleView, ok, searchBookmarkEmptyLayout,
          searchBookmarkEmptyStateIcon, searchBookmarkEmptyText, searchInput, titleText);
    }
    // Reached only through a break; the resource name of the last id tried goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
