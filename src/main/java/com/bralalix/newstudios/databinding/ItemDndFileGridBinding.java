/*
 * Binds the item_dnd_file_grid layout: a LinearLayout root with sixteen required children. These
 * include a DndShareFileCoverLayout, a DndShareReviewBadgeView, a plain View, image views for both
 * file and folder thumbnails, and two nested LinearLayouts. inflate builds the tree from the
 * layout resource and delegates to bind. bind resolves every child id in a fixed order and stops
 * at the first one missing with a NullPointerException naming it. A returned binding therefore
 * always carries all sixteen views.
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

public final class ItemDndFileGridBinding implements ViewBinding {
  /**
   * The tree's top view, cast rather than looked up, so it must be a LinearLayout for bind to
   * succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A custom view from the dndshare package. The view under fileCover must be this class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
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
   * Although named as a container, it is typed as DndShareReviewBadgeView, so the layout must use
   * that class for this id.
   */
  @NonNull
  public final DndShareReviewBadgeView fileReviewContainer;

  /**
   * Typed as plain View, so any view class under this id satisfies bind. Only its presence is
   * checked.
   */
  @NonNull
  public final View fileReviewDot;

  @NonNull
  public final ImageView fileSelect;

  @NonNull
  public final ImageView fileThumb;

  /**
   * The three folder thumbnail image views and their LinearLayout are required like every other
   * child. A layout without them fails bind even when showing a file.
   */
  @NonNull
  public final ImageView folderThumbBottom;

  @NonNull
  public final ImageView folderThumbMain;

  @NonNull
  public final ImageView folderThumbTop;

  @NonNull
  public final LinearLayout folderThumbs;

  private ItemDndFileGridBinding(@NonNull LinearLayout rootView,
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
  public static ItemDndFileGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. Nothing is attached and no container layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDndFileGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false even when attachToParent is true. Attachment is done by the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dnd_file_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDndFileGridBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every step writes id before the lookup, so after a break id names the first missing view.
    // Example: with fileCover through fileReview present but fileReviewContainer absent, id ends
    // as R.id.fileReviewContainer. The six later ids are never searched.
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

      // Order matters only for reporting: if several views are missing, the earliest one in this
      // sequence is the one named.
      id = R.id.fileReviewContainer;
      DndShareReviewBadgeView fileReviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (fileReviewContainer == null) {
        break missingId;
      }

      // The lookup here is unchecked for type because the target is View. A null result is still
      // treated as missing.
      id = R.id.fileReviewDot;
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

      // Runs only when all sixteen lookups returned non-null. A root that is not a LinearLayout
      // still throws ClassCastException at this cast.
      return new ItemDndFileGridBinding((LinearLayout) rootView, fileCover, fileDate, fileDuration,
          fileInfo, fileMore, fileName, filePlayOverlay, fileReview, fileReviewContainer,
          fileReviewDot, fileSelect, fileThumb, folderThumbBottom, folderThumbMain, folderThumbTop,
          folderThumbs);
    }
    // getResourceName maps the integer left in id to its full resource name for the exception
    // message. This runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
