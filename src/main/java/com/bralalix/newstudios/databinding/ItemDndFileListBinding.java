/*
 * Binds the item_dnd_file_list layout: a LinearLayout root and nine required children. The
 * children include a DndShareCoverLoadingView, a ProgressBar and a plain View alongside text and
 * image views. inflate builds the tree from the layout resource and passes it to bind. bind finds
 * each child by id in a fixed order and returns a binding only if every one is found. Otherwise it
 * throws a NullPointerException naming the first missing id.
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

public final class ItemDndFileListBinding implements ViewBinding {
  /**
   * Comes from the view handed to bind by a cast, not a lookup, so the layout root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A custom view class from the dndshare package. The view under coverLoading must be that type
   * or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DndShareCoverLoadingView coverLoading;

  @NonNull
  public final TextView fileListMeta;

  @NonNull
  public final ImageView fileListMore;

  @NonNull
  public final TextView fileListName;

  @NonNull
  public final TextView fileListReview;

  /**
   * Declared only as View, so bind accepts any view class here and just checks that it exists.
   */
  @NonNull
  public final View fileListReviewDot;

  @NonNull
  public final ImageView fileListSelect;

  @NonNull
  public final ImageView fileListThumb;

  /**
   * Must be a ProgressBar or a subclass in the layout for bind to complete.
   */
  @NonNull
  public final ProgressBar fileListTranscodeProgress;

  private ItemDndFileListBinding(@NonNull LinearLayout rootView,
      @NonNull DndShareCoverLoadingView coverLoading, @NonNull TextView fileListMeta,
      @NonNull ImageView fileListMore, @NonNull TextView fileListName,
      @NonNull TextView fileListReview, @NonNull View fileListReviewDot,
      @NonNull ImageView fileListSelect, @NonNull ImageView fileListThumb,
      @NonNull ProgressBar fileListTranscodeProgress) {
    this.rootView = rootView;
    this.coverLoading = coverLoading;
    this.fileListMeta = fileListMeta;
    this.fileListMore = fileListMore;
    this.fileListName = fileListName;
    this.fileListReview = fileListReview;
    this.fileListReviewDot = fileListReviewDot;
    this.fileListSelect = fileListSelect;
    this.fileListThumb = fileListThumb;
    this.fileListTranscodeProgress = fileListTranscodeProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDndFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDndFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dnd_file_list, parent, false);
    // Adds the root only on request. The inflate call above never attaches, so the view is added
    // exactly once, and a null parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDndFileListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // id is reassigned before each search, so breaking out leaves it on the missing view. Example:
    // coverLoading and fileListMeta found, fileListMore null, so the error names R.id.fileListMore
    // and the last six ids are not checked.
    missingId: {
      id = R.id.coverLoading;
      DndShareCoverLoadingView coverLoading = ViewBindings.findChildViewById(rootView, id);
      if (coverLoading == null) {
        break missingId;
      }

      id = R.id.fileListMeta;
      TextView fileListMeta = ViewBindings.findChildViewById(rootView, id);
      if (fileListMeta == null) {
        break missingId;
      }

      id = R.id.fileListMore;
      ImageView fileListMore = ViewBindings.findChildViewById(rootView, id);
      if (fileListMore == null) {
        break missingId;
      }

      id = R.id.fileListName;
      TextView fileListName = ViewBindings.findChildViewById(rootView, id);
      if (fileListName == null) {
        break missingId;
      }

      id = R.id.fileListReview;
      TextView fileListReview = ViewBindings.findChildViewById(rootView, id);
      if (fileListReview == null) {
        break missingId;
      }

      id = R.id.fileListReviewDot;
      View fileListReviewDot = ViewBindings.findChildViewById(rootView, id);
      if (fileListReviewDot == null) {
        break missingId;
      }

      id = R.id.fileListSelect;
      ImageView fileListSelect = ViewBindings.findChildViewById(rootView, id);
      if (fileListSelect == null) {
        break missingId;
      }

      id = R.id.fileListThumb;
      ImageView fileListThumb = ViewBindings.findChildViewById(rootView, id);
      if (fileListThumb == null) {
        break missingId;
      }

      id = R.id.fileListTranscodeProgress;
      ProgressBar fileListTranscodeProgress = ViewBindings.findChildViewById(rootView, id);
      if (fileListTranscodeProgress == null) {
        break missingId;
      }

      // Reached only after all nine children were found. The root cast is the one remaining check.
      return new ItemDndFileListBinding((LinearLayout) rootView, coverLoading, fileListMeta,
          fileListMore, fileListName, fileListReview, fileListReviewDot, fileListSelect,
          fileListThumb, fileListTranscodeProgress);
    }
    // Converts the integer id into its resource name so the thrown message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
