/*
 * Gives typed access to the item_reply_dark_comment_more_holder layout: a FrameLayout root holding
 * a ProgressBar and an ImageView. bind resolves the same two ids, loading and more, that
 * ItemReplyCommentMoreHolderBinding uses, so the two bindings differ only in which layout resource
 * inflate loads. bind returns once both children are found, and otherwise throws with the first
 * missing id's name.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.AppResources;

public final class ItemReplyDarkCommentMoreHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView more;

  /**
   * Private, so every instance comes from bind after both lookups succeed, keeping loading and
   * more non-null.
   */
  private ItemReplyDarkCommentMoreHolderBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loading, @NonNull ImageView more) {
    this.rootView = rootView;
    this.loading = loading;
    this.more = more;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReplyDarkCommentMoreHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no LayoutParams from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReplyDarkCommentMoreHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the parent only supplies LayoutParams; the add below happens only when
    // attachToParent is set.
    View root = inflater.inflate(AppResources.Layout2.item_reply_dark_comment_more_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReplyDarkCommentMoreHolderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = AppResources.Id.loading;
      // The result is cast to ProgressBar on assignment, so a different view type under this id
      // throws ClassCastException here.
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Reached only when loading was found; if both children are absent, the loading id is the
      // one reported.
      id = AppResources.Id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws.
      return new ItemReplyDarkCommentMoreHolderBinding((FrameLayout) rootView, loading, more);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
