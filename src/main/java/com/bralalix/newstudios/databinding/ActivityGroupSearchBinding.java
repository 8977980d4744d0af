/*
 * Binds the five child views of the activity_group_search layout to public fields on a FrameLayout
 * root. inflate creates the root and hands it to bind. bind checks the IDs empty_text,
 * search_cancel, search_clear, search_input and search_results in that order and throws on the
 * first one that is absent, so a constructed binding never holds a null field.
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

public final class ActivityGroupSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView searchCancel;

  @NonNull
  public final ImageView searchClear;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView searchResults;

  private ActivityGroupSearchBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyText,
      @NonNull TextView searchCancel, @NonNull ImageView searchClear, @NonNull EditText searchInput,
      @NonNull RecyclerView searchResults) {
    this.root = rootView;
    this.emptyText = emptyText;
    this.searchCancel = searchCancel;
    this.searchClear = searchClear;
    this.searchInput = searchInput;
    this.searchResults = searchResults;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the caller adds the returned root to a container itself.
   */
  @NonNull
  public static ActivityGroupSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps parent's layout params while returning the new
    // root itself, which bind requires. addView then runs only when attachToParent is true, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_group_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // When a lookup returns null, the break leaves id set to that view's ID, and the code after
    // the block turns it into a resource name for the exception. Each lookup searches the views
    // below rootView, so an ID carried by rootView itself is not matched.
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

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_results;
      RecyclerView searchResults = ViewBindings.findChildViewById(rootView, id);
      if (searchResults == null) {
        break missingId;
      }

      // Requires rootView to be a FrameLayout. Any other root class fails this cast after all five
      // children were found.
      return new ActivityGroupSearchBinding((FrameLayout) rootView, emptyText, searchCancel,
          searchClear, searchInput, searchResults);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
