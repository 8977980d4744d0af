/*
 * Ties the views of the download-list layout to typed fields so callers can reach them without
 * repeated lookups. Both inflate overloads build the tree from R.layout.activity_download_list and
 * pass its root to bind. bind looks up nine required children by id and throws at the first one it
 * does not find; otherwise it wraps the root and those children in one immutable instance that
 * getRoot exposes.
 */
package com.bralalix.newstudios.databinding;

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

import com.bralalix.newstudios.R;

public final class ActivityDownloadListBinding implements ViewBinding {
  /**
   * Same object that bind received, kept private and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomActionView;

  @NonNull
  public final TextView deleteAllView;

  @NonNull
  public final FrameLayout downloadEmptyLayout;

  @NonNull
  public final TextView downloadListEmptyTv;

  @NonNull
  public final RecyclerView downloadRecyclerView;

  @NonNull
  public final TextView downloadSpaceText;

  @NonNull
  public final View lineCenter;

  @NonNull
  public final View lineTop;

  @NonNull
  public final TextView saveIntoTheAlbumView;

  /**
   * Private, so every instance comes from bind and every field has already passed its null check.
   */
  private ActivityDownloadListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomActionView, @NonNull TextView deleteAllView,
      @NonNull FrameLayout downloadEmptyLayout, @NonNull TextView downloadListEmptyTv,
      @NonNull RecyclerView downloadRecyclerView, @NonNull TextView downloadSpaceText,
      @NonNull View lineCenter, @NonNull View lineTop, @NonNull TextView saveIntoTheAlbumView) {
    this.rootView = rootView;
    this.bottomActionView = bottomActionView;
    this.deleteAllView = deleteAllView;
    this.downloadEmptyLayout = downloadEmptyLayout;
    this.downloadListEmptyTv = downloadListEmptyTv;
    this.downloadRecyclerView = downloadRecyclerView;
    this.downloadSpaceText = downloadSpaceText;
    this.lineCenter = lineCenter;
    this.lineTop = lineTop;
    this.saveIntoTheAlbumView = saveIntoTheAlbumView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes get no container to resolve
    // against and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater resolve the root's layout
    // params against that parent while still returning the inflated root, which bind needs;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_download_list, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id before searching, and the lookups run in the listed order, so only
    // the first absent view is ever reported.
    missingId: {
      id = R.id.bottom_action_view;
      ConstraintLayout bottomActionView = rootView.findViewById(id);
      if (bottomActionView == null) {
        break missingId;
      }

      id = R.id.delete_all_view;
      TextView deleteAllView = rootView.findViewById(id);
      if (deleteAllView == null) {
        break missingId;
      }

      id = R.id.download_empty_layout;
      FrameLayout downloadEmptyLayout = rootView.findViewById(id);
      if (downloadEmptyLayout == null) {
        break missingId;
      }

      id = R.id.download_list_empty_tv;
      TextView downloadListEmptyTv = rootView.findViewById(id);
      if (downloadListEmptyTv == null) {
        break missingId;
      }

      id = R.id.download_recyclerview;
      RecyclerView downloadRecyclerView = rootView.findViewById(id);
      if (downloadRecyclerView == null) {
        break missingId;
      }

      id = R.id.download_space_text;
      TextView downloadSpaceText = rootView.findViewById(id);
      if (downloadSpaceText == null) {
        break missingId;
      }

      id = R.id.line_center;
      View lineCenter = rootView.findViewById(id);
      if (lineCenter == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = rootView.findViewById(id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.save_into_the_album_view;
      TextView saveIntoTheAlbumView = rootView.findViewById(id);
      if (saveIntoTheAlbumView == null) {
        break missingId;
      }

      // This cast throws ClassCastException, not the NullPointerException below, if the layout
      // root is not a ConstraintLayout.
      return new ActivityDownloadListBinding((ConstraintLayout) rootView, bottomActionView,
          deleteAllView, downloadEmptyLayout, downloadListEmptyTv, downloadRecyclerView,
          downloadSpaceText, lineCenter, lineTop, saveIntoTheAlbumView);
    }
    // For example, if bottom_action_view is found but delete_all_view is not, id still holds
    // R.id.delete_all_view, and getResourceName turns it into its package:id/delete_all_view form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
