/*
 * Binds the item_dnd_folder_list layout, a list row rooted in a LinearLayout, and exposes ten
 * child views. Control follows the same path as the other bindings: inflate creates the row,
 * optionally attaches it, and calls bind. bind resolves each child by ID or throws on the first
 * one missing. Most IDs in the layout carry a fileList prefix that the public field names drop, so
 * the field name and the XML ID differ.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ItemDndFolderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DndShareCoverLoadingView coverLoading;

  @NonNull
  public final TextView meta;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView name;

  @NonNull
  public final FrameLayout previewFrame;

  @NonNull
  public final TextView review;

  @NonNull
  public final View reviewDot;

  @NonNull
  public final ImageView select;

  @NonNull
  public final ImageView thumb;

  @NonNull
  public final ProgressBar transcodeProgress;

  /**
   * The fileList-prefixed parameter names follow the XML IDs, while the fields use the short
   * names. The mapping is positional, so reordering parameters changes which view a field holds.
   */
  private ItemDndFolderListBinding(@NonNull LinearLayout rootView,
      @NonNull DndShareCoverLoadingView coverLoading, @NonNull TextView fileListMeta,
      @NonNull ImageView fileListMore, @NonNull TextView fileListName,
      @NonNull FrameLayout fileListPreviewFrame, @NonNull TextView fileListReview,
      @NonNull View fileListReviewDot, @NonNull ImageView fileListSelect,
      @NonNull ImageView fileListThumb, @NonNull ProgressBar fileListTranscodeProgress) {
    this.rootView = rootView;
    this.coverLoading = coverLoading;
    this.meta = fileListMeta;
    this.more = fileListMore;
    this.name = fileListName;
    this.previewFrame = fileListPreviewFrame;
    this.review = fileListReview;
    this.reviewDot = fileListReviewDot;
    this.select = fileListSelect;
    this.thumb = fileListThumb;
    this.transcodeProgress = fileListTranscodeProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDndFolderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDndFolderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the return value is the row and not the parent. attachToParent
    // only decides whether addView runs afterwards.
    View root = inflater.inflate(R.layout.item_dnd_folder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDndFolderListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run in the order the fields are declared. The first absent view decides which ID the
    // error reports.
    missingId: {
      id = R.id.coverLoading;
      // coverLoading is the one child looked up under an unprefixed ID. Renaming it in the layout
      // to match the others would make this lookup fail.
      DndShareCoverLoadingView coverLoading = ViewBindings.findChildViewById(rootView, id);
      if (coverLoading == null) {
        break missingId;
      }

      // Each local uses the short field name but searches by the prefixed ID. A rename on either
      // side must keep this pairing.
      id = R.id.fileListMeta;
      TextView meta = ViewBindings.findChildViewById(rootView, id);
      if (meta == null) {
        break missingId;
      }

      id = R.id.fileListMore;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.fileListName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.fileListPreviewFrame;
      FrameLayout previewFrame = ViewBindings.findChildViewById(rootView, id);
      if (previewFrame == null) {
        break missingId;
      }

      id = R.id.fileListReview;
      TextView review = ViewBindings.findChildViewById(rootView, id);
      if (review == null) {
        break missingId;
      }

      id = R.id.fileListReviewDot;
      View reviewDot = ViewBindings.findChildViewById(rootView, id);
      if (reviewDot == null) {
        break missingId;
      }

      id = R.id.fileListSelect;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.fileListThumb;
      ImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.fileListTranscodeProgress;
      ProgressBar transcodeProgress = ViewBindings.findChildViewById(rootView, id);
      if (transcodeProgress == null) {
        break missingId;
      }

      // Runs only if all ten children were found. The cast assumes the row's top element is a
      // LinearLayout.
      return new ItemDndFolderListBinding((LinearLayout) rootView, coverLoading, meta, more, name,
          previewFrame, review, reviewDot, select, thumb, transcodeProgress);
    }
    // The resource name of the last ID tried is the one that failed, because every earlier lookup
    // returned a view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
