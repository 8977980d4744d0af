/*
 * Binds the fragment_note2 resource: a FrameLayout root with an empty-state container and text, a
 * LoadMoreRecyclerView, a MagicRefreshLayout and a sticky_filter_container LinearLayout. inflate
 * creates the tree and hands it to bind, which finds the five ids in a fixed order and builds the
 * object through the private constructor, or throws naming the first missing id. It uses the same
 * note_* ids as FragmentNoteBinding plus the sticky_filter_container lookup. A layout without that
 * view can satisfy FragmentNoteBinding but not this class.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.note.NoteResources;

public final class FragmentNote2Binding implements ViewBinding {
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

  @NonNull
  public final LinearLayout stickyFilterContainer;

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
  private FragmentNote2Binding(@NonNull FrameLayout root, @NonNull FrameLayout emptyLayout,
      @NonNull TextView emptyText, @NonNull LoadMoreRecyclerView recyclerView,
      @NonNull MagicRefreshLayout refreshLayout, @NonNull LinearLayout stickyFilterContainer) {
    this.root = root;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stickyFilterContainer = stickyFilterContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the root's layout_* attributes are not turned into LayoutParams; use the
   * three-argument form to keep them.
   */
  @NonNull
  public static FragmentNote2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNote2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root that bind needs; parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(NoteResources.Layout2.fragment_note2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNote2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its resource id still in id.
    int id;
    missingId: {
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

      // Checked last, so when it is the only view missing, the four earlier lookups still run
      // before the exception names sticky_filter_container.
      id = NoteResources.Id.sticky_filter_container;
      LinearLayout stickyFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickyFilterContainer == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a FrameLayout, else it throws
      // ClassCastException.
      return new FragmentNote2Binding((FrameLayout) rootView, emptyLayout, emptyText, recyclerView,
          refreshLayout, stickyFilterContainer);
    }
    // id holds the id of the lookup that failed; its full resource name becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
