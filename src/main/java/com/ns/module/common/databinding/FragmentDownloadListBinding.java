/*
 * Binds the download list layout so callers reach its bottom action bar, delete-all and
 * save-to-album buttons, empty state, space text, divider lines and list through typed fields.
 * inflate inflates the layout, attaches it only when asked and then calls bind. bind resolves the
 * nine required children one by one. It returns the object only if every lookup succeeds, and
 * otherwise throws a NullPointerException naming the first id it could not find.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class FragmentDownloadListBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a ConstraintLayout, the type bind casts the root view to.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout bottomActionView;

  @NonNull
  public final TextView deleteAllButton;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView downloadRecyclerView;

  @NonNull
  public final TextView spaceText;

  @NonNull
  public final View centerLine;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView saveToAlbumView;

  /**
   * Only bind calls this, with views already checked non-null. The many TextView and View
   * arguments must stay in this order, or fields get the wrong views.
   */
  private FragmentDownloadListBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout bottomActionView, @NonNull TextView deleteAllButton,
      @NonNull FrameLayout emptyLayout, @NonNull TextView emptyText,
      @NonNull RecyclerView downloadRecyclerView, @NonNull TextView spaceText,
      @NonNull View centerLine, @NonNull View topLine, @NonNull TextView saveToAlbumView) {
    this.rootLayout = rootLayout;
    this.bottomActionView = bottomActionView;
    this.deleteAllButton = deleteAllButton;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.downloadRecyclerView = downloadRecyclerView;
    this.spaceText = spaceText;
    this.centerLine = centerLine;
    this.topLine = topLine;
    this.saveToAlbumView = saveToAlbumView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentDownloadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the addView step, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout.fragment_download_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the failing id. The first
    // null in the order below is the one reported.
    missingId: {
      id = ResourceIds.Id.bottom_action_view;
      ConstraintLayout bottomActionView = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionView == null) {
        break missingId;
      }

      id = ResourceIds.Id.delete_all_view;
      TextView deleteAllButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.download_empty_layout;
      FrameLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.download_list_empty_tv;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.Id.download_recyclerview;
      RecyclerView downloadRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (downloadRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.Id.download_space_text;
      TextView spaceText = ViewBindings.findChildViewById(rootView, id);
      if (spaceText == null) {
        break missingId;
      }

      // centerLine and topLine are bound as plain Views, so only View methods such as visibility
      // changes are available on them without a cast.
      id = ResourceIds.Id.line_center;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = ResourceIds.Id.line_top;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = ResourceIds.Id.save_into_the_album_view;
      TextView saveToAlbumView = ViewBindings.findChildViewById(rootView, id);
      if (saveToAlbumView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The unchecked cast fails with a
      // ClassCastException if the root is not a ConstraintLayout.
      return new FragmentDownloadListBinding((ConstraintLayout) rootView, bottomActionView,
          deleteAllButton, emptyLayout, emptyText, downloadRecyclerView, spaceText, centerLine,
          topLine, saveToAlbumView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
