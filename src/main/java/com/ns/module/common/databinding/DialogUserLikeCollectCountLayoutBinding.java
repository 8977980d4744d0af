/*
 * Binds the dialog_user_like_collect_count_layout: a LinearLayout root holding collect count,
 * confirm button and like count texts. Both inflate overloads lead to bind, which looks up the
 * three views in that order and builds the binding only when all are found. getRoot then returns
 * the same root that was bound.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.AppResources;

public final class DialogUserLikeCollectCountLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView collectCount;

  /**
   * Typed as a TextView, so the view under confirm_button must be a TextView or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView likeCount;

  private DialogUserLikeCollectCountLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView collectCount, @NonNull TextView confirmButton,
      @NonNull TextView likeCount) {
    this.rootView = rootView;
    this.collectCount = collectCount;
    this.confirmButton = confirmButton;
    this.likeCount = likeCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserLikeCollectCountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserLikeCollectCountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields parent-based layout params without attaching;
    // addView below attaches only when asked and then needs a non-null parent.
    View root = inflater.inflate(AppResources.Layout2.dialog_user_like_collect_count_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserLikeCollectCountLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null at any step exits with id on that view. For example, a missing like_count lets
    // collect_count and confirm_button pass, then like_count is reported.
    missingId: {
      id = AppResources.Id.collect_count;
      TextView collectCount = ViewBindings.findChildViewById(rootView, id);
      if (collectCount == null) {
        break missingId;
      }

      id = AppResources.Id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = AppResources.Id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      return new DialogUserLikeCollectCountLayoutBinding((LinearLayout) rootView, collectCount,
          confirmButton, likeCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
