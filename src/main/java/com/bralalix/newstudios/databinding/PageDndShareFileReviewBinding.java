/*
 * Binds the page_dnd_share_file_review layout: a FrameLayout root holding a RecyclerView comment
 * list, a LinearLayout state area and an AppCompatImageView state icon. inflate passes the new
 * root to bind. bind resolves the three children in order and builds the binding only when all are
 * present. One absent id aborts the bind with a NullPointerException naming that id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class PageDndShareFileReviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RecyclerView fileCommentList;

  @NonNull
  public final LinearLayout fileState;

  @NonNull
  public final AppCompatImageView fileStateIcon;

  private PageDndShareFileReviewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView fileCommentList, @NonNull LinearLayout fileState,
      @NonNull AppCompatImageView fileStateIcon) {
    this.root = rootView;
    this.fileCommentList = fileCommentList;
    this.fileState = fileState;
    this.fileStateIcon = fileStateIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PageDndShareFileReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageDndShareFileReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the FrameLayout root itself. A non-null
    // parent is required when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.page_dnd_share_file_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageDndShareFileReviewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    // Lookups run in the order fileCommentList, fileState, fileStateIcon. If both fileState and
    // fileStateIcon are missing, only fileState is reported, because id still holds the first
    // failing lookup when the block is left.
    missingId: {
      id = R.id.fileCommentList;
      RecyclerView fileCommentList = ViewBindings.findChildViewById(rootView, id);
      if (fileCommentList == null) {
        break missingId;
      }

      id = R.id.fileState;
      LinearLayout fileState = ViewBindings.findChildViewById(rootView, id);
      if (fileState == null) {
        break missingId;
      }

      id = R.id.fileStateIcon;
      AppCompatImageView fileStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileStateIcon == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout. Any other root type throws ClassCastException
      // here, and only after all three children were found.
      return new PageDndShareFileReviewBinding((FrameLayout) rootView, fileCommentList, fileState,
          fileStateIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
