/*
 * Inflates the item_dnd_public_file_grid layout, or wraps an already inflated copy, and holds
 * typed references to its LinearLayout root and sixteen descendants. Both inflate overloads hand
 * the new view to bind. bind searches for each id in a fixed order and builds an instance through
 * the private constructor only when all sixteen are present. Callers therefore get either a
 * complete binding or an exception naming one absent id. The references point into the live view
 * tree, and nothing here keeps state beyond those final fields.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.dndshare.DndShareFileCoverLayout;
import com.bralalix.newstudios.dndshare.DndShareReviewBadgeView;

public final class ItemDndPublicFileGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DndShareFileCoverLayout fileCover;

  @NonNull
  public final TextView fileDate;

  @NonNull
  public final TextView fileDuration;

  @NonNull
  public final LinearLayout fileInfo;

  @NonNull
  public final ImageView fileMore;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ImageView filePlayOverlay;

  @NonNull
  public final TextView fileReview;

  /**
   * Typed as the DndShareReviewBadgeView class, so bind fails with ClassCastException if the
   * layout puts a different view class under this id.
   */
  @NonNull
  public final DndShareReviewBadgeView fileReviewContainer;

  /**
   * Typed as plain View, so callers can only use View methods such as visibility or background on
   * it without casting.
   */
  @NonNull
  public final View fileReviewDot;

  @NonNull
  public final ImageView fileSelect;

  @NonNull
  public final ImageView fileThumb;

  @NonNull
  public final ImageView folderThumbBottom;

  @NonNull
  public final ImageView folderThumbMain;

  @NonNull
  public final ImageView folderThumbTop;

  @NonNull
  public final LinearLayout folderThumbs;

  /**
   * Sixteen view arguments plus the root; bind passes them in declaration order, and since many
   * share the ImageView or TextView type, a swapped argument would still compile.
   */
  private ItemDndPublicFileGridBinding(@NonNull LinearLayout rootView,
      @NonNull DndShareFileCoverLayout fileCover, @NonNull TextView fileDate,
      @NonNull TextView fileDuration, @NonNull LinearLayout fileInfo, @NonNull ImageView fileMore,
      @NonNull TextView fileName, @NonNull ImageView filePlayOverlay, @NonNull TextView fileReview,
      @NonNull DndShareReviewBadgeView fileReviewContainer, @NonNull View fileReviewDot,
      @NonNull ImageView fileSelect, @NonNull ImageView fileThumb,
      @NonNull ImageView folderThumbBottom, @NonNull ImageView folderThumbMain,
      @NonNull ImageView folderThumbTop, @NonNull LinearLayout folderThumbs) {
    this.rootView = rootView;
    this.fileCover = fileCover;
    this.fileDate = fileDate;
    this.fileDuration = fileDuration;
    this.fileInfo = fileInfo;
    this.fileMore = fileMore;
    this.fileName = fileName;
    this.filePlayOverlay = filePlayOverlay;
    this.fileReview = fileReview;
    this.fileReviewContainer = fileReviewContainer;
    this.fileReviewDot = fileReviewDot;
    this.fileSelect = fileSelect;
    this.fileThumb = fileThumb;
    this.folderThumbBottom = folderThumbBottom;
    this.folderThumbMain = folderThumbMain;
    this.folderThumbTop = folderThumbTop;
    this.folderThumbs = folderThumbs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDndPublicFileGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row whose LayoutParams were not resolved against any parent; the caller
    // must attach it before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDndPublicFileGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives LayoutParams that fit that parent while
    // root stays the row itself. With attachToParent true, parent must be non-null for addView to
    // succeed.
    View root = inflater.inflate(R.layout.item_dnd_public_file_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDndPublicFileGridBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view breaks out and is reported by name.
    int id;
    // Each failed check breaks out with id still set to the view that was not found. For example,
    // if folderThumbTop is absent, fourteen lookups have already succeeded, id holds
    // R.id.folderThumbTop, and folderThumbs, the sixteenth, is never searched.
    missingId: {
      id = R.id.fileCover;
      DndShareFileCoverLayout fileCover = ViewBindings.findChildViewById(rootView, id);
      if (fileCover == null) {
        break missingId;
      }

      id = R.id.fileDate;
      TextView fileDate = ViewBindings.findChildViewById(rootView, id);
      if (fileDate == null) {
        break missingId;
      }

      id = R.id.fileDuration;
      TextView fileDuration = ViewBindings.findChildViewById(rootView, id);
      if (fileDuration == null) {
        break missingId;
      }

      id = R.id.fileInfo;
      LinearLayout fileInfo = ViewBindings.findChildViewById(rootView, id);
      if (fileInfo == null) {
        break missingId;
      }

      id = R.id.fileMore;
      ImageView fileMore = ViewBindings.findChildViewById(rootView, id);
      if (fileMore == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.filePlayOverlay;
      ImageView filePlayOverlay = ViewBindings.findChildViewById(rootView, id);
      if (filePlayOverlay == null) {
        break missingId;
      }

      id = R.id.fileReview;
      TextView fileReview = ViewBindings.findChildViewById(rootView, id);
      if (fileReview == null) {
        break missingId;
      }

      id = R.id.fileReviewContainer;
      DndShareReviewBadgeView fileReviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (fileReviewContainer == null) {
        break missingId;
      }

      id = R.id.fileReviewDot;
      // Being declared as View, this lookup accepts any view class under the id, so only its
      // absence can fail here.
      View fileReviewDot = ViewBindings.findChildViewById(rootView, id);
      if (fileReviewDot == null) {
        break missingId;
      }

      id = R.id.fileSelect;
      ImageView fileSelect = ViewBindings.findChildViewById(rootView, id);
      if (fileSelect == null) {
        break missingId;
      }

      id = R.id.fileThumb;
      ImageView fileThumb = ViewBindings.findChildViewById(rootView, id);
      if (fileThumb == null) {
        break missingId;
      }

      id = R.id.folderThumbBottom;
      ImageView folderThumbBottom = ViewBindings.findChildViewById(rootView, id);
      if (folderThumbBottom == null) {
        break missingId;
      }

      id = R.id.folderThumbMain;
      ImageView folderThumbMain = ViewBindings.findChildViewById(rootView, id);
      if (folderThumbMain == null) {
        break missingId;
      }

      id = R.id.folderThumbTop;
      ImageView folderThumbTop = ViewBindings.findChildViewById(rootView, id);
      if (folderThumbTop == null) {
        break missingId;
      }

      id = R.id.folderThumbs;
      LinearLayout folderThumbs = ViewBindings.findChildViewById(rootView, id);
      if (folderThumbs == null) {
        break missingId;
      }

      // Reached only with all sixteen locals non-null. The cast then needs the root to be a
      // LinearLayout, otherwise a ClassCastException follows even though every child was found.
      return new ItemDndPublicFileGridBinding((LinearLayout) rootView, fileCover, fileDate,
          fileDuration, fileInfo, fileMore, fileName, filePlayOverlay, fileReview,
          fileReviewContainer, fileReviewDot, fileSelect, fileThumb, folderThumbBottom,
          folderThumbMain, folderThumbTop, folderThumbs);
    }
    // Turns the recorded int id into its package:type/entry name, so the NullPointerException
    // message points at the exact view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
