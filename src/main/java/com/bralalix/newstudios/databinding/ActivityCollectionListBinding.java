/*
 * Binds the collection list layout: a MagicRefreshLayout with a LoadMoreRecyclerView for the list,
 * and an empty-state ConstraintLayout with an icon and text. bind looks up the five views by id in
 * declaration order and throws a NullPointerException naming the first one missing. inflate
 * creates the tree from the layout and delegates to bind. The layout must hold views assignable to
 * these exact types under these ids, or the typed lookups fail.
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

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

public final class ActivityCollectionListBinding implements ViewBinding {
  /**
   * Must be a FrameLayout, since bind casts the root view to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * 空视图的图标
   */
  @NonNull
  public final ImageView collectionListEmptyIcon;

  /**
   * 空视图的文本
   */
  @NonNull
  public final TextView collectionListEmptyText;

  /**
   * 刷新UI
   */
  @NonNull
  public final MagicRefreshLayout collectionListRefreshLayout;

  /**
   * 刷新的RecyclerView UI
   */
  @NonNull
  public final LoadMoreRecyclerView collectionListRefreshView;

  /**
   * 空视图
   */
  @NonNull
  public final ConstraintLayout emptyLayout;

  /**
   * Private; only bind calls it, after every argument has been found, so no field is ever null.
   */
  private ActivityCollectionListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView collectionListEmptyIcon, @NonNull TextView collectionListEmptyText,
      @NonNull MagicRefreshLayout collectionListRefreshLayout,
      @NonNull LoadMoreRecyclerView collectionListRefreshView,
      @NonNull ConstraintLayout emptyLayout) {
    this.rootView = rootView;
    this.collectionListEmptyIcon = collectionListEmptyIcon;
    this.collectionListEmptyText = collectionListEmptyText;
    this.collectionListRefreshLayout = collectionListRefreshLayout;
    this.collectionListRefreshView = collectionListRefreshView;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, otherwise addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityCollectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root rather than parent, which keeps the
    // later cast in bind valid.
    View root = inflater.inflate(R.layout.activity_collection_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The ids mix camelCase names such as collectionListEmptyIcon with the snake_case
    // empty_layout. Each must match the layout exactly, or the lookup returns null and bind
    // throws.
    missingId: {
      id = R.id.collectionListEmptyIcon;
      ImageView collectionListEmptyIcon = rootView.findViewById(id);
      if (collectionListEmptyIcon == null) {
        break missingId;
      }

      id = R.id.collectionListEmptyText;
      TextView collectionListEmptyText = rootView.findViewById(id);
      if (collectionListEmptyText == null) {
        break missingId;
      }

      id = R.id.collectionListRefreshLayout;
      MagicRefreshLayout collectionListRefreshLayout = rootView.findViewById(id);
      if (collectionListRefreshLayout == null) {
        break missingId;
      }

      // The lookup is typed to LoadMoreRecyclerView, so a view of an unrelated type under this id
      // causes a ClassCastException at the assignment instead of the missing-view message.
      id = R.id.collectionListRefreshView;
      LoadMoreRecyclerView collectionListRefreshView = rootView.findViewById(id);
      if (collectionListRefreshView == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      ConstraintLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      return new ActivityCollectionListBinding((FrameLayout) rootView, collectionListEmptyIcon,
          collectionListEmptyText, collectionListRefreshLayout, collectionListRefreshView,
          emptyLayout);
    }
    // The id must exist in rootView's resources, or getResourceName throws
    // Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
