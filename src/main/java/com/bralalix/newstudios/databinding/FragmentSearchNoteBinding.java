/*
 * Inflates or binds the fragment_search_note layout and keeps typed references to its FrameLayout
 * root and the seven child views the screen needs. Both inflate overloads end in bind, which
 * resolves the child ids in a fixed order and calls the private constructor only once every one is
 * found. The first absent child becomes a NullPointerException naming its id, so a layout change
 * that drops or renames one of these views fails when the binding is made, not later when the
 * field is used.
 */
package com.bralalix.newstudios.databinding;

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

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.search.note.SearchNoteFilterView;

public final class FragmentSearchNoteBinding implements ViewBinding {
  /**
   * Private and typed as FrameLayout because bind casts the root to that class; getRoot is the
   * only way out.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bookmarkCount;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final SearchNoteFilterView filterView;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final ImageView searchEmptyStateIcon;

  private FragmentSearchNoteBinding(@NonNull FrameLayout rootView,
      @NonNull TextView bookmarkCount, @NonNull ConstraintLayout emptyLayout,
      @NonNull TextView emptyText, @NonNull SearchNoteFilterView filterView,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull MagicRefreshLayout refreshLayout,
      @NonNull ImageView searchEmptyStateIcon) {
    this.rootView = rootView;
    this.bookmarkCount = bookmarkCount;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.filterView = filterView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchEmptyStateIcon = searchEmptyStateIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, and the view stays
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for it, while false keeps
    // the inflater from attaching; attaching happens below instead, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchNoteBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // Setting id before each lookup is what lets the code after the block name the view: if
    // bookmark_count and empty_layout are found but empty_text is not, the block is left with id
    // equal to R.id.empty_text.
    missingId: {
      id = R.id.bookmark_count;
      TextView bookmarkCount = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkCount == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.filter_view;
      SearchNoteFilterView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_empty_state_icon;
      ImageView searchEmptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyStateIcon == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new FragmentSearchNoteBinding((FrameLayout) rootView, bookmarkCount, emptyLayout,
          emptyText, filterView, recyclerView, refreshLayout, searchEmptyStateIcon);
    }
    // getResourceName turns the int into a package:id/entry string, so the empty_text case above
    // reads Missing required view with ID: followed by package:id/empty_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
