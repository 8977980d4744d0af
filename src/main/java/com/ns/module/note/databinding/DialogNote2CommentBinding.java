/*
 * Binds the comment dialog layout: a header with close button and title, the load-more comment
 * list, empty, loading and error states, a related-search entry, the input, and a bottom spacer.
 * inflate builds the tree and hands it to bind. bind resolves seventeen child IDs in a fixed
 * order, wrapping the loading subtree in its own binding, and builds the instance only when all of
 * them are found. The first absent ID stops the search and is reported by resource name in a
 * NullPointerException. The root is cast to FrameLayout only at construction, after every lookup.
 */
package com.ns.module.note.databinding;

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
import com.ns.module.common.ai.AIChatRelatedSearchEntryView;
import com.ns.module.common.databinding.GlobalLoadingBinding;
import com.ns.module.note.NoteResources;

public final class DialogNote2CommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final ConstraintLayout emptyState;

  @NonNull
  public final ImageView emptyStateIcon;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView commentInput;

  /**
   * A nested binding over the loading subtree, so that subtree's inner views are reached through
   * it.
   */
  @NonNull
  public final GlobalLoadingBinding loading;

  @NonNull
  public final ImageView maskClose;

  @NonNull
  public final TextView maskTitle;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final FrameLayout commentView;

  /**
   * Held as a plain View, so only View methods apply to it without a cast.
   */
  @NonNull
  public final View bottomHeightContainer;

  @NonNull
  public final ConstraintLayout errorLayout;

  @NonNull
  public final ImageView globalErrorIcon;

  @NonNull
  public final TextView globalErrorText;

  @NonNull
  public final TextView globalErrorTry;

  /**
   * A custom view type; callers use its own methods rather than those of a standard widget.
   */
  @NonNull
  public final AIChatRelatedSearchEntryView relatedSearch;

  @NonNull
  public final FrameLayout top;

  private DialogNote2CommentBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout emptyState, @NonNull ImageView emptyStateIcon,
      @NonNull TextView emptyStateText, @NonNull ConstraintLayout header,
      @NonNull TextView commentInput, @NonNull GlobalLoadingBinding loading,
      @NonNull ImageView maskClose, @NonNull TextView maskTitle,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull FrameLayout commentView,
      @NonNull View bottomHeightContainer, @NonNull ConstraintLayout errorLayout,
      @NonNull ImageView globalErrorIcon, @NonNull TextView globalErrorText,
      @NonNull TextView globalErrorTry, @NonNull AIChatRelatedSearchEntryView relatedSearch,
      @NonNull FrameLayout top) {
    this.rootLayout = rootView;
    this.emptyState = emptyState;
    this.emptyStateIcon = emptyStateIcon;
    this.emptyStateText = emptyStateText;
    this.header = header;
    this.commentInput = commentInput;
    this.loading = loading;
    this.maskClose = maskClose;
    this.maskTitle = maskTitle;
    this.recyclerView = recyclerView;
    this.commentView = commentView;
    this.bottomHeightContainer = bottomHeightContainer;
    this.errorLayout = errorLayout;
    this.globalErrorIcon = globalErrorIcon;
    this.globalErrorText = globalErrorText;
    this.globalErrorTry = globalErrorTry;
    this.relatedSearch = relatedSearch;
    this.top = top;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogNote2CommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNote2CommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached by the addView below, and only
    // when requested.
    View root = inflater.inflate(NoteResources.Layout2.dialog_note2_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNote2CommentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the ID that was not found, so only the
    // first missing view is reported.
    missingId: {
      id = NoteResources.Id.comment_empty_state;
      ConstraintLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = NoteResources.Id.comment_empty_state_icon;
      ImageView emptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateIcon == null) {
        break missingId;
      }

      id = NoteResources.Id.comment_empty_state_text;
      TextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      id = NoteResources.Id.comment_header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = NoteResources.Id.comment_input;
      TextView commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = NoteResources.Id.comment_loading;
      // Looked up as a plain View because GlobalLoadingBinding.bind, called just below, resolves
      // its inner views.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      GlobalLoadingBinding binding_loading = GlobalLoadingBinding.bind(loading);

      id = NoteResources.Id.comment_mask_close;
      ImageView maskClose = ViewBindings.findChildViewById(rootView, id);
      if (maskClose == null) {
        break missingId;
      }

      id = NoteResources.Id.comment_mask_title;
      TextView maskTitle = ViewBindings.findChildViewById(rootView, id);
      if (maskTitle == null) {
        break missingId;
      }

      id = NoteResources.Id.comment_recyclerview;
      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = NoteResources.Id.comment_view;
      FrameLayout commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = NoteResources.Id.dialog_bottom_height_container;
      // Typed as View, so a view of any class under this ID is accepted.
      View bottomHeightContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomHeightContainer == null) {
        break missingId;
      }

      id = NoteResources.Id.error_layout;
      ConstraintLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = NoteResources.Id.global_error_icon;
      ImageView globalErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalErrorIcon == null) {
        break missingId;
      }

      id = NoteResources.Id.global_error_text;
      TextView globalErrorText = ViewBindings.findChildViewById(rootView, id);
      if (globalErrorText == null) {
        break missingId;
      }

      id = NoteResources.Id.global_error_try;
      TextView globalErrorTry = ViewBindings.findChildViewById(rootView, id);
      if (globalErrorTry == null) {
        break missingId;
      }

      id = NoteResources.Id.note_related_search;
      // The generic lookup casts to the custom type, so if a different class is registered under
      // this ID, the assignment throws ClassCastException.
      AIChatRelatedSearchEntryView relatedSearch = ViewBindings.findChildViewById(rootView, id);
      if (relatedSearch == null) {
        break missingId;
      }

      id = NoteResources.Id.top;
      FrameLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a root that is not a FrameLayout fails only
      // when every child was found.
      return new DialogNote2CommentBinding((FrameLayout) rootView, emptyState, emptyStateIcon,
          emptyStateText, header, commentInput, binding_loading, maskClose, maskTitle, recyclerView,
          commentView, bottomHeightContainer, errorLayout, globalErrorIcon, globalErrorText,
          globalErrorTry, relatedSearch, top);
    }
    // Example: with comment_mask_title missing, lookups stop there and comment_recyclerview onward
    // are never checked. id holds comment_mask_title, and the message names that resource in the
    // form package:id/comment_mask_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
