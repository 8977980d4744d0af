/*
 * Binds the fragment_note resource: a FrameLayout root holding an empty-state container and text,
 * a LoadMoreRecyclerView and a MagicRefreshLayout. inflate creates the tree and passes it to bind,
 * which finds the four note_* ids in order and either builds the object or throws naming the first
 * missing one. It looks up the same ids as FragmentNote2Binding, without sticky_filter_container.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.note.NoteResources;

public final class FragmentNoteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  /**
   * Only bind calls this, after every view has been found non-null.
   */
  private FragmentNoteBinding(@NonNull FrameLayout root, @NonNull FrameLayout emptyLayout,
      @NonNull TextView emptyText, @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull MagicRefreshLayout refreshLayout) {
    this.root = root;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, is returned for bind; attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(NoteResources.Layout2.fragment_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its resource id still in id.
    int id;
    missingId: {
      // The order note_empty_layout, note_empty_tv, note_recycler_view, note_refresh_layout
      // decides which id the exception names when more than one is missing.
      id = NoteResources.Id.note_empty_layout;
      FrameLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = NoteResources.Id.note_empty_tv;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = NoteResources.Id.note_recycler_view;
      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = NoteResources.Id.note_refresh_layout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root view must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentNoteBinding((FrameLayout) rootView, emptyLayout, emptyText, recyclerView,
          refreshLayout);
    }
    // id still holds the id of the failed lookup, turned here into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
