/*
 * Binds the four required children of the layout fragment_creator_communication_history, under a
 * LinearLayout root: a text view, a LinearLayout, a LoadMoreRecyclerView and a MagicRefreshLayout.
 * The ids and field names match four of those in FragmentCreatorCommunicationConsumeBinding, which
 * adds three more text views. inflate hands the new tree to bind. bind returns a holder only when
 * all four children are found and otherwise throws, naming the first missing id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

/**
 * Class: FragmentCreatorCommunicationHistoryBinding
 * Package: com.bralalix.newstudios.databinding
 * Description:
 * 沟通历史
 *
 */
public final class FragmentCreatorCommunicationHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final LinearLayout filterListLayout;

  @NonNull
  public final LoadMoreRecyclerView recordListView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  /**
   * Only bind calls this constructor, after every argument has passed its null check, so the
   * fields never hold null.
   */
  private FragmentCreatorCommunicationHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyText, @NonNull LinearLayout filterList,
      @NonNull LoadMoreRecyclerView recordList, @NonNull MagicRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.emptyTextView = emptyText;
    this.filterListLayout = filterList;
    this.recordListView = recordList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreatorCommunicationHistoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes give no LayoutParams until a container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreatorCommunicationHistoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_creator_communication_history, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreatorCommunicationHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, keeping its id for the error message.
    int id;
    // Example: if empty_text and filter_list exist but record_list does not, the block is left
    // with id set to record_list, and refresh_layout is never looked up.
    missingId: {
      id = R.id.empty_text;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.filter_list;
      LinearLayout filterListLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterListLayout == null) {
        break missingId;
      }

      id = R.id.record_list;
      LoadMoreRecyclerView recordListView = ViewBindings.findChildViewById(rootView, id);
      if (recordListView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, so a wrong root type surfaces as ClassCastException only
      // after all four lookups succeed.
      return new FragmentCreatorCommunicationHistoryBinding((LinearLayout) rootView, emptyTextView,
          filterListLayout, recordListView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
