/*
 * Holds a typed reference to each child view of the bookmark comment dialog layout, so callers use
 * fields instead of repeated id lookups. A binding comes either from an inflate overload, which
 * inflates R.layout.dialog_bookmark_comment and hands the root to bind, or from calling bind
 * directly on a view inflated elsewhere. bind looks up every id in a fixed order. It returns a
 * binding only when all of them are found, and otherwise throws on the first missing one, so a
 * partly filled binding is never returned. Every field is final and is set once, in the private
 * constructor that bind calls.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.ns.module.common.databinding.GlobalLoadingBinding;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.userinfo.bookmark.BookmarkSubscribeButtonView;

public final class DialogBookmarkCommentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it is given to
   * LinearLayout, so a root of any other type fails with ClassCastException, and only after all
   * child lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final BookmarkSubscribeButtonView bookmarkLike;

  @NonNull
  public final ConstraintLayout commentClosedState;

  @NonNull
  public final TextView commentClosedStateText;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final ConstraintLayout commentEmptyState;

  @NonNull
  public final ImageView commentEmptyStateIcon;

  @NonNull
  public final TextView commentEmptyStateText;

  @NonNull
  public final TextView commentInput;

  /**
   * Holds a nested binding rather than a view: bind passes the view found under
   * R.id.comment_loading to GlobalLoadingBinding.bind and stores the result here.
   */
  @NonNull
  public final GlobalLoadingBinding commentLoading;

  @NonNull
  public final LoadMoreRecyclerView commentRecyclerview;

  @NonNull
  public final LinearLayout commentView;

  /**
   * Typed only as View, as divider is too, so callers get no subclass methods without a cast of
   * their own.
   */
  @NonNull
  public final View dialogBottomHeightContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout errorLayout;

  @NonNull
  public final ImageView globalErrorIcon;

  @NonNull
  public final TextView globalErrorText;

  @NonNull
  public final TextView globalErrorTry;

  @NonNull
  public final TextView orderByHot;

  @NonNull
  public final TextView orderByTime;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout top;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. It stores the references and does no lookups of its own.
   */
  private DialogBookmarkCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull BookmarkSubscribeButtonView bookmarkLike,
      @NonNull ConstraintLayout commentClosedState, @NonNull TextView commentClosedStateText,
      @NonNull TextView commentCount, @NonNull ConstraintLayout commentEmptyState,
      @NonNull ImageView commentEmptyStateIcon, @NonNull TextView commentEmptyStateText,
      @NonNull TextView commentInput, @NonNull GlobalLoadingBinding commentLoading,
      @NonNull LoadMoreRecyclerView commentRecyclerview, @NonNull LinearLayout commentView,
      @NonNull View dialogBottomHeightContainer, @NonNull View divider,
      @NonNull ConstraintLayout errorLayout, @NonNull ImageView globalErrorIcon,
      @NonNull TextView globalErrorText, @NonNull TextView globalErrorTry,
      @NonNull TextView orderByHot, @NonNull TextView orderByTime, @NonNull TextView titleText,
      @NonNull FrameLayout top) {
    this.rootView = rootView;
    this.back = back;
    this.bookmarkLike = bookmarkLike;
    this.commentClosedState = commentClosedState;
    this.commentClosedStateText = commentClosedStateText;
    this.commentCount = commentCount;
    this.commentEmptyState = commentEmptyState;
    this.commentEmptyStateIcon = commentEmptyStateIcon;
    this.commentEmptyStateText = commentEmptyStateText;
    this.commentInput = commentInput;
    this.commentLoading = commentLoading;
    this.commentRecyclerview = commentRecyclerview;
    this.commentView = commentView;
    this.dialogBottomHeightContainer = dialogBottomHeightContainer;
    this.divider = divider;
    this.errorLayout = errorLayout;
    this.globalErrorIcon = globalErrorIcon;
    this.globalErrorText = globalErrorText;
    this.globalErrorTry = globalErrorTry;
    this.orderByHot = orderByHot;
    this.orderByTime = orderByTime;
    this.titleText = titleText;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static DialogBookmarkCommentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, which the error message below names.
    int id;
    // Each step stores the next id, searches rootView's children for it and breaks out on null.
    // The return at the end is reached only when all 22 lookups succeed.
    missingId: {
      id = R.id.back;
      // The generic result is cast to the local variable's type, so a view of another class under
      // this id fails with ClassCastException rather than with the missing-view message.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bookmark_like;
      BookmarkSubscribeButtonView bookmarkLike = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkLike == null) {
        break missingId;
      }

      id = R.id.comment_closed_state;
      ConstraintLayout commentClosedState = ViewBindings.findChildViewById(rootView, id);
      if (commentClosedState == null) {
        break missingId;
      }

      id = R.id.comment_closed_state_text;
      TextView commentClosedStateText = ViewBindings.findChildViewById(rootView, id);
      if (commentClosedStateText == null) {
        break missingId;
      }

      id = R.id.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.comment_empty_state;
      ConstraintLayout commentEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (commentEmptyState == null) {
        break missingId;
      }

      id = R.id.comment_empty_state_icon;
      ImageView commentEmptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentEmptyStateIcon == null) {
        break missingId;
      }

      id = R.id.comment_empty_state_text;
      TextView commentEmptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (commentEmptyStateText == null) {
        break missingId;
      }

      id = R.id.comment_input;
      TextView commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.comment_loading;
      View commentLoading = ViewBindings.findChildViewById(rootView, id);
      if (commentLoading == null) {
        break missingId;
      }
      // The included layout is bound here, between lookups, so if GlobalLoadingBinding.bind
      // throws, it does so before the later ids are checked.
      GlobalLoadingBinding binding_commentLoading = GlobalLoadingBinding.bind(commentLoading);

      id = R.id.comment_recyclerview;
      LoadMoreRecyclerView commentRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (commentRecyclerview == null) {
        break missingId;
      }

      id = R.id.comment_view;
      LinearLayout commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_height_container;
      View dialogBottomHeightContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomHeightContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ConstraintLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.global_error_icon;
      ImageView globalErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalErrorIcon == null) {
        break missingId;
      }

      id = R.id.global_error_text;
      TextView globalErrorText = ViewBindings.findChildViewById(rootView, id);
      if (globalErrorText == null) {
        break missingId;
      }

      id = R.id.global_error_try;
      TextView globalErrorTry = ViewBindings.findChildViewById(rootView, id);
      if (globalErrorTry == null) {
        break missingId;
      }

      id = R.id.order_by_hot;
      TextView orderByHot = ViewBindings.findChildViewById(rootView, id);
      if (orderByHot == null) {
        break missingId;
      }

      id = R.id.order_by_time;
      TextView orderByTime = ViewBindings.findChildViewById(rootView, id);
      if (orderByTime == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top;
      FrameLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which is alphabetical by field name after
      // rootView, and the nested loading binding is passed instead of its raw view.
      return new DialogBookmarkCommentBinding((LinearLayout) rootView, back, bookmarkLike,
          commentClosedState, commentClosedStateText, commentCount, commentEmptyState,
          commentEmptyStateIcon, commentEmptyStateText, commentInput, binding_commentLoading,
          commentRecyclerview, commentView, dialogBottomHeightContainer, divider, errorLayout,
          globalErrorIcon, globalErrorText, globalErrorTry, orderByHot, orderByTime, titleText,
          top);
    }
    // Reached only through a break. For example, if the layout lacks comment_input, the first
    // eight lookups succeed and id is left as R.id.comment_input. getResourceName then gives its
    // full name in the form package:id/comment_input for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogBookmarkCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookmarkCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. The parent, if given, only
    // supplies layout params, and the addView below does the attaching. This way bind always
    // receives the layout's own root and never the parent that inflate would return otherwise.
    View root = inflater.inflate(R.layout.dialog_bookmark_comment, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing, the root has already been added
    // to the parent when the exception is thrown.
    return bind(root);
  }
}
