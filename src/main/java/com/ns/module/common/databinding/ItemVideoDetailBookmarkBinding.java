/*
 * Binds the item_video_detail_bookmark layout: it keeps the root ConstraintLayout, a RecyclerView
 * and three TextViews as final, typed fields. Both inflate overloads inflate detached, attach the
 * view if asked, and call bind. bind checks each id in field order and either builds the object or
 * throws a NullPointerException that names the first missing id.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.R;

public final class ItemVideoDetailBookmarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.article_recycle_view, an id whose name differs from the field's; a change to
   * the id has to follow the layout's spelling, not the field name.
   */
  @NonNull
  public final RecyclerView articleRecyclerView;

  @NonNull
  public final TextView bookmarkTitle;

  @NonNull
  public final TextView bookmarkTotal;

  @NonNull
  public final TextView title;

  private ItemVideoDetailBookmarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView articleRecyclerView, @NonNull TextView bookmarkTitle,
      @NonNull TextView bookmarkTotal, @NonNull TextView title) {
    this.rootView = rootView;
    this.articleRecyclerView = articleRecyclerView;
    this.bookmarkTitle = bookmarkTitle;
    this.bookmarkTotal = bookmarkTotal;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true it must not be null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_video_detail_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailBookmarkBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that could not be found.
    int id;
    // id is set before each lookup, so whichever view is missing first is the one that reaches the
    // error message.
    missingId: {
      id = R.id.article_recycle_view;
      RecyclerView articleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (articleRecyclerView == null) {
        break missingId;
      }

      id = R.id.bookmark_title;
      TextView bookmarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkTitle == null) {
        break missingId;
      }

      id = R.id.bookmark_total;
      TextView bookmarkTotal = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkTotal == null) {
        break missingId;
      }

      // Uses the shared R.id.title. findChildViewById searches this root's children, so a matching
      // id elsewhere in the screen is not found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded; the cast throws ClassCastException unless
      // the layout's root element is a ConstraintLayout.
      return new ItemVideoDetailBookmarkBinding((ConstraintLayout) rootView, articleRecyclerView,
          bookmarkTitle, bookmarkTotal, title);
    }
    // Reports the full resource name of the missing id; an id these resources do not know makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
