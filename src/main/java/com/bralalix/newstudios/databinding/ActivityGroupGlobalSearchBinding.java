/*
 * Gives typed access to R.layout.activity_group_global_search. inflate builds the tree, bind finds
 * six required children and wraps them with the root FrameLayout, and getRoot exposes that root.
 * The fields keep the layout's types (an EditText, an ImageView, a RecyclerView, a LinearLayout
 * and two TextViews), so callers use them without casts. If any child is missing, bind throws a
 * NullPointerException naming it and returns no binding.
 */
package com.bralalix.newstudios.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivityGroupGlobalSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView searchCancel;

  @NonNull
  public final ImageView searchClear;

  @NonNull
  public final LinearLayout searchContent;

  @NonNull
  public final EditText searchInput;

  /**
   * Only held here. This class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView searchResults;

  /**
   * Private. bind supplies every argument after checking it for null.
   */
  private ActivityGroupGlobalSearchBinding(@NonNull FrameLayout rootView,
      @NonNull TextView emptyText, @NonNull TextView searchCancel, @NonNull ImageView searchClear,
      @NonNull LinearLayout searchContent, @NonNull EditText searchInput,
      @NonNull RecyclerView searchResults) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.searchCancel = searchCancel;
    this.searchClear = searchClear;
    this.searchContent = searchContent;
    this.searchInput = searchInput;
    this.searchResults = searchResults;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupGlobalSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupGlobalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent shapes the root's layout parameters, but the call returns the layout's own
    // root because attachToRoot is false.
    View root = inflater.inflate(R.layout.activity_group_global_search, parent, false);
    // Attaching needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupGlobalSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.search_cancel;
      TextView searchCancel = ViewBindings.findChildViewById(rootView, id);
      if (searchCancel == null) {
        break missingId;
      }

      id = R.id.search_clear;
      ImageView searchClear = ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.search_content;
      LinearLayout searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_results;
      // The last lookup. Passing its check means all six children exist.
      RecyclerView searchResults = ViewBindings.findChildViewById(rootView, id);
      if (searchResults == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all the
      // lookups have succeeded.
      return new ActivityGroupGlobalSearchBinding((FrameLayout) rootView, emptyText, searchCancel,
          searchClear, searchContent, searchInput, searchResults);
    }
    // For example, if empty_text is found but search_cancel is not, the break leaves id at
    // search_cancel, and the message names it while the remaining four views go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
