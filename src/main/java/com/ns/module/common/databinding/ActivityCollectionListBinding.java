/*
 * Binds a layout with five required children: an ImageView, a TextView, a ConstraintLayout and two
 * view types from com.libs.dorrono.refresh. inflate creates the root and passes it to bind. bind
 * searches the ids in a fixed order, returns a binding only if every view is present, and
 * otherwise throws with the resource name of the first missing id.
 */
package com.ns.module.common.databinding;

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
import com.ns.module.common.ResourceIds;

/**
 * Every instance comes out of bind, so the fields are never null after construction.
 */
public final class ActivityCollectionListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView collectionListEmptyIcon;

  @NonNull
  public final TextView collectionListEmptyText;

  @NonNull
  public final MagicRefreshLayout collectionListRefreshLayout;

  @NonNull
  public final LoadMoreRecyclerView collectionListRefreshView;

  @NonNull
  public final ConstraintLayout emptyLayout;

  private ActivityCollectionListBinding(@NonNull FrameLayout root,
      @NonNull ImageView collectionListEmptyIcon, @NonNull TextView collectionListEmptyText,
      @NonNull MagicRefreshLayout collectionListRefreshLayout,
      @NonNull LoadMoreRecyclerView collectionListRefreshView,
      @NonNull ConstraintLayout emptyLayout) {
    this.root = root;
    this.collectionListEmptyIcon = collectionListEmptyIcon;
    this.collectionListEmptyText = collectionListEmptyText;
    this.collectionListRefreshLayout = collectionListRefreshLayout;
    this.collectionListRefreshView = collectionListRefreshView;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCollectionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new root, not the parent, which is what bind
    // expects.
    View root = inflater.inflate(ResourceIds.Layout2.activity_collection_list, parent, false);
    // The parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it names the view not found. If
    // collectionListRefreshView is absent, id is ResourceIds.Id.collectionListRefreshView and
    // empty_layout is never searched.
    missingId: {
      id = ResourceIds.Id.collectionListEmptyIcon;
      ImageView collectionListEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (collectionListEmptyIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.collectionListEmptyText;
      TextView collectionListEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (collectionListEmptyText == null) {
        break missingId;
      }

      id = ResourceIds.Id.collectionListRefreshLayout;
      // The generic lookup is cast at this assignment, so a view of another class under this id
      // throws ClassCastException rather than counting as missing.
      MagicRefreshLayout collectionListRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectionListRefreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.collectionListRefreshView;
      LoadMoreRecyclerView collectionListRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (collectionListRefreshView == null) {
        break missingId;
      }

      id = ResourceIds.Id.empty_layout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // All five views were found; the cast throws ClassCastException if the root is not a
      // FrameLayout.
      return new ActivityCollectionListBinding((FrameLayout) rootView, collectionListEmptyIcon,
          collectionListEmptyText, collectionListRefreshLayout, collectionListRefreshView,
          emptyLayout);
    }
    // Converts the remembered id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
