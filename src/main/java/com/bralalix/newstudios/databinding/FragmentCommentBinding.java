/*
 * Binds the views of R.layout.fragment_comment into final typed fields: a FrameLayout root holding
 * a load-more recycler view, a refresh layout and a text view. Both inflate overloads end in bind.
 * bind looks up each child by id beneath the given root and constructs the binding only once all
 * three are found; otherwise it throws, naming the first missing id. Callers reach the views
 * through the public fields and the root through getRoot.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

public final class FragmentCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadMoreRecyclerView commentRecyclerView;

  @NonNull
  public final MagicRefreshLayout commentRefreshLayout;

  @NonNull
  public final TextView commentText;

  private FragmentCommentBinding(@NonNull FrameLayout rootView,
      @NonNull LoadMoreRecyclerView commentRecyclerView,
      @NonNull MagicRefreshLayout commentRefreshLayout, @NonNull TextView commentText) {
    this.rootView = rootView;
    this.commentRecyclerView = commentRecyclerView;
    this.commentRefreshLayout = commentRefreshLayout;
    this.commentText = commentText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root rather than
    // the parent, which is the view bind needs, while a non-null parent still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_comment, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced only on this
    // branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id holding
    // exactly the view that was not found.
    missingId: {
      id = R.id.comment_recyclerview;
      LoadMoreRecyclerView commentRecyclerView = rootView.findViewById(id);
      if (commentRecyclerView == null) {
        break missingId;
      }

      id = R.id.comment_refresh_layout;
      MagicRefreshLayout commentRefreshLayout = rootView.findViewById(id);
      if (commentRefreshLayout == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = rootView.findViewById(id);
      if (commentText == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout; any other root type fails
      // here with a ClassCastException.
      return new FragmentCommentBinding((FrameLayout) rootView, commentRecyclerView,
          commentRefreshLayout, commentText);
    }
    // The numeric id is turned into its resource name so the exception message names the id
    // string, such as comment_text, rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
