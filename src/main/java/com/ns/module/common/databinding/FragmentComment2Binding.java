/*
 * Binds the ten image, text, list and refresh views of one inflated layout to final fields after
 * checking that each exists. inflate inflates the layout and passes its root to bind. bind looks
 * up the children in a fixed order and throws a NullPointerException naming the first absent id.
 * Otherwise it calls the private constructor, so every field of an instance is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ResourceIds;

public final class FragmentComment2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView commentMaskClose;

  @NonNull
  public final ImageView commentMaskCommentAi;

  @NonNull
  public final ImageView commentMaskCommentAt;

  @NonNull
  public final TextView commentMaskCommentBar;

  @NonNull
  public final FrameLayout commentMaskCommentBarContainer;

  /**
   * Typed as a plain View, so bind accepts any view class at comment_mask_comment_bar_mask.
   */
  @NonNull
  public final View commentMaskCommentBarMask;

  @NonNull
  public final ImageView commentMaskCommentEmoji;

  @NonNull
  public final TextView commentMaskTitle;

  /**
   * Filled from the lowercase id comment_recyclerview. FragmentCommentBinding looks up the same
   * id, so each of the two layouts must declare it for its binding to succeed.
   */
  @NonNull
  public final LoadMoreRecyclerView commentRecyclerView;

  @NonNull
  public final MagicRefreshLayout commentRefreshLayout;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The argument order
   * must match bind's call, because several parameters share the ImageView or TextView type and a
   * swap would still compile.
   */
  private FragmentComment2Binding(@NonNull FrameLayout root,
      @NonNull ImageView commentMaskClose, @NonNull ImageView commentMaskCommentAi,
      @NonNull ImageView commentMaskCommentAt, @NonNull TextView commentMaskCommentBar,
      @NonNull FrameLayout commentMaskCommentBarContainer, @NonNull View commentMaskCommentBarMask,
      @NonNull ImageView commentMaskCommentEmoji, @NonNull TextView commentMaskTitle,
      @NonNull LoadMoreRecyclerView commentRecyclerView,
      @NonNull MagicRefreshLayout commentRefreshLayout) {
    this.root = root;
    this.commentMaskClose = commentMaskClose;
    this.commentMaskCommentAi = commentMaskCommentAi;
    this.commentMaskCommentAt = commentMaskCommentAt;
    this.commentMaskCommentBar = commentMaskCommentBar;
    this.commentMaskCommentBarContainer = commentMaskCommentBarContainer;
    this.commentMaskCommentBarMask = commentMaskCommentBarMask;
    this.commentMaskCommentEmoji = commentMaskCommentEmoji;
    this.commentMaskTitle = commentMaskTitle;
    this.commentRecyclerView = commentRecyclerView;
    this.commentRefreshLayout = commentRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentComment2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The inflater is told not to attach, so
   * bind receives the layout root rather than the parent, and addView does the attaching.
   */
  @NonNull
  public static FragmentComment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.fragment_comment2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root has already been added to parent whenever attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static FragmentComment2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the first missing view.
    int id = 0;
    missingId:
    {
      // Lookup order fixes which id is named when several views are missing; comment_mask_close is
      // checked first and comment_refresh_layout last.
      id = ResourceIds.Id.comment_mask_close;
      ImageView commentMaskClose = ViewBindings.findChildViewById(rootView, id);
      if (commentMaskClose == null) {
        break missingId;
      }

      id = ResourceIds.Id.comment_mask_comment_ai;
      ImageView commentMaskCommentAi = ViewBindings.findChildViewById(rootView, id);
      if (commentMaskCommentAi == null) {
        break missingId;
      }

      id = ResourceIds.Id.comment_mask_comment_at;
      ImageView commentMaskCommentAt = ViewBindings.findChildViewById(rootView, id);
      if (commentMaskCommentAt == null) {
        break missingId;
      }

      id = ResourceIds.Id.comment_mask_comment_bar;
      TextView commentMaskCommentBar = ViewBindings.findChildViewById(rootView, id);
      if (commentMaskCommentBar == null) {
        break missingId;
      }

      id = ResourceIds.Id.comment_mask_comment_bar_container;
      FrameLayout commentMaskCommentBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentMaskCommentBarContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.comment_mask_comment_bar_mask;
      View commentMaskCommentBarMask = ViewBindings.findChildViewById(rootView, id);
      if (commentMaskCommentBarMask == null) {
        break missingId;
      }

      id = ResourceIds.Id.comment_mask_comment_emoji;
      ImageView commentMaskCommentEmoji = ViewBindings.findChildViewById(rootView, id);
      if (commentMaskCommentEmoji == null) {
        break missingId;
      }

      id = ResourceIds.Id.comment_mask_title;
      TextView commentMaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentMaskTitle == null) {
        break missingId;
      }

      id = ResourceIds.Id.comment_recyclerview;
      LoadMoreRecyclerView commentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentRecyclerView == null) {
        break missingId;
      }

      id = ResourceIds.Id.comment_refresh_layout;
      MagicRefreshLayout commentRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentRefreshLayout == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if it is not a FrameLayout, even when all
      // ten children were found.
      return new FragmentComment2Binding((FrameLayout) rootView, commentMaskClose,
          commentMaskCommentAi, commentMaskCommentAt, commentMaskCommentBar,
          commentMaskCommentBarContainer, commentMaskCommentBarMask, commentMaskCommentEmoji,
          commentMaskTitle, commentRecyclerView, commentRefreshLayout);
    }
    // id still holds the id of the failing lookup, never the initial 0, so getResourceName
    // receives a real resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
