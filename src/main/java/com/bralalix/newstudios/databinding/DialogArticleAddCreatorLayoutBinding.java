/*
 * Holds typed references to seven child views of the dialog_article_add_creator_layout layout
 * under a FrameLayout root, among them a search field and two RecyclerViews with separate ids.
 * inflate builds the tree and passes its root to bind, and bind can also be called on an existing
 * tree. bind finds each child by id in a fixed order and throws at the first one it cannot find,
 * so a built instance has no null fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogArticleAddCreatorLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Typed as plain View, so any view class with id dialog_bottom_height_container satisfies bind.
   */
  @NonNull
  public final View dialogBottomHeightContainer;

  @NonNull
  public final TextView ok;

  @NonNull
  public final RecyclerView resultState;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView searchState;

  @NonNull
  public final TextView titleText;

  private DialogArticleAddCreatorLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView close, @NonNull View dialogBottomHeightContainer, @NonNull TextView ok,
      @NonNull RecyclerView resultState, @NonNull EditText searchInput,
      @NonNull RecyclerView searchState, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.close = close;
    this.dialogBottomHeightContainer = dialogBottomHeightContainer;
    this.ok = ok;
    this.resultState = resultState;
    this.searchInput = searchInput;
    this.searchState = searchState;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArticleAddCreatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without container layout parameters and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleAddCreatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added by hand below, which throws
    // if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_article_add_creator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArticleAddCreatorLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    // Lookups run in the order close, dialog_bottom_height_container, ok, result_state,
    // search_input, search_state, title_text; if only ok is absent, id holds R.id.ok when the
    // block is left.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_height_container;
      View dialogBottomHeightContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomHeightContainer == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.result_state;
      RecyclerView resultState = ViewBindings.findChildViewById(rootView, id);
      if (resultState == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_state;
      RecyclerView searchState = ViewBindings.findChildViewById(rootView, id);
      if (searchState == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a FrameLayout and throws ClassCastException
      // otherwise.
      return new DialogArticleAddCreatorLayoutBinding((FrameLayout) rootView, close,
          dialogBottomHeightContainer, ok, resultState, searchInput, searchState, titleText);
    }
    // The int id is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
