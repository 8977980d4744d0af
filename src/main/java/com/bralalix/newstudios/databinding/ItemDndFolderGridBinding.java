/*
 * Binds the item_dnd_folder_grid layout, a folder card rooted in DndShareFolderCardLayout, and
 * exposes fifteen of its child views as final fields. inflate builds the view tree, optionally
 * adds it to a parent, and hands it to bind. bind looks up each required child by ID in a fixed
 * order. Because construction is private and reached only after every lookup succeeds, no field of
 * a returned binding is null. If any child is missing, bind throws NullPointerException naming the
 * first absent ID instead of returning a partial binding.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.dndshare.DndShareCoverLoadingView;
import com.bralalix.newstudios.dndshare.DndShareFolderCardLayout;
import com.bralalix.newstudios.dndshare.DndShareReviewBadgeView;

public final class ItemDndFolderGridBinding implements ViewBinding {
  /**
   * The root is held privately and returned by getRoot as its concrete card type, so callers need
   * no cast.
   */
  @NonNull
  private final DndShareFolderCardLayout rootView;

  @NonNull
  public final DndShareCoverLoadingView coverLoading;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView folderBottom;

  @NonNull
  public final ImageView folderMain;

  @NonNull
  public final LinearLayout folderPreviews;

  @NonNull
  public final ImageView folderTop;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final DndShareReviewBadgeView reviewBadge;

  @NonNull
  public final View reviewDot;

  @NonNull
  public final TextView reviewName;

  @NonNull
  public final ImageView select;

  @NonNull
  public final ProgressBar transcodeProgress;

  /**
   * Only bind calls this, once every argument has been found. The argument order must match the
   * order bind passes them in, because several parameters share a type and a swap would still
   * compile.
   */
  private ItemDndFolderGridBinding(@NonNull DndShareFolderCardLayout rootView,
      @NonNull DndShareCoverLoadingView coverLoading, @NonNull TextView date,
      @NonNull TextView duration, @NonNull ImageView folderBottom, @NonNull ImageView folderMain,
      @NonNull LinearLayout folderPreviews, @NonNull ImageView folderTop, @NonNull ImageView more,
      @NonNull TextView name, @NonNull ImageView preview,
      @NonNull DndShareReviewBadgeView reviewBadge, @NonNull View reviewDot,
      @NonNull TextView reviewName, @NonNull ImageView select,
      @NonNull ProgressBar transcodeProgress) {
    this.rootView = rootView;
    this.coverLoading = coverLoading;
    this.date = date;
    this.duration = duration;
    this.folderBottom = folderBottom;
    this.folderMain = folderMain;
    this.folderPreviews = folderPreviews;
    this.folderTop = folderTop;
    this.more = more;
    this.name = name;
    this.preview = preview;
    this.reviewBadge = reviewBadge;
    this.reviewDot = reviewDot;
    this.reviewName = reviewName;
    this.select = select;
    this.transcodeProgress = transcodeProgress;
  }

  @Override
  @NonNull
  public DndShareFolderCardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDndFolderGridBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDndFolderGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false still yields layout params from the root's XML
    // attributes. It also makes the inflater return the root itself rather than the parent, which
    // bind needs.
    View root = inflater.inflate(R.layout.item_dnd_folder_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere, such as a recycled item view. findChildViewById
   * searches the root's descendants, not the root itself, so a nested child is found but an ID
   * placed on the root is not.
   */
  @NonNull
  public static ItemDndFolderGridBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The labeled block lets any failed lookup jump past the return with id still holding the
    // missing ID. For example, if date is absent, the block exits with id equal to R.id.date, and
    // coverLoading has already been found.
    missingId: {
      id = R.id.coverLoading;
      // The view's type comes from the variable it is assigned to. A view of another class under
      // this ID therefore throws ClassCastException here, not the missing-ID error.
      DndShareCoverLoadingView coverLoading = ViewBindings.findChildViewById(rootView, id);
      if (coverLoading == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.folderBottom;
      ImageView folderBottom = ViewBindings.findChildViewById(rootView, id);
      if (folderBottom == null) {
        break missingId;
      }

      id = R.id.folderMain;
      ImageView folderMain = ViewBindings.findChildViewById(rootView, id);
      if (folderMain == null) {
        break missingId;
      }

      id = R.id.folderPreviews;
      LinearLayout folderPreviews = ViewBindings.findChildViewById(rootView, id);
      if (folderPreviews == null) {
        break missingId;
      }

      id = R.id.folderTop;
      ImageView folderTop = ViewBindings.findChildViewById(rootView, id);
      if (folderTop == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.reviewBadge;
      DndShareReviewBadgeView reviewBadge = ViewBindings.findChildViewById(rootView, id);
      if (reviewBadge == null) {
        break missingId;
      }

      id = R.id.reviewDot;
      View reviewDot = ViewBindings.findChildViewById(rootView, id);
      if (reviewDot == null) {
        break missingId;
      }

      id = R.id.reviewName;
      TextView reviewName = ViewBindings.findChildViewById(rootView, id);
      if (reviewName == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.transcodeProgress;
      ProgressBar transcodeProgress = ViewBindings.findChildViewById(rootView, id);
      if (transcodeProgress == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The root cast assumes the layout's top
      // element is a DndShareFolderCardLayout.
      return new ItemDndFolderGridBinding((DndShareFolderCardLayout) rootView, coverLoading, date,
          duration, folderBottom, folderMain, folderPreviews, folderTop, more, name, preview,
          reviewBadge, reviewDot, reviewName, select, transcodeProgress);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
