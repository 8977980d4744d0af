/*
 * Binds the bottom row of the follow-creators list: a ConstraintLayout holding a text label and a
 * FollowButton for following all. inflate builds the tree and bind resolves both children by id,
 * returning the binding or throwing with the name of the first one missing.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.AppResources;
import com.ns.module.common.views.FollowButton;

public final class ItemFollowCreatorsBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final FollowButton followAll;

  private ItemFollowCreatorsBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull FollowButton followAll) {
    this.rootView = rootView;
    this.content = content;
    this.followAll = followAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowCreatorsBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowCreatorsBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params, but attaching happens only through the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(AppResources.Layout2.item_follow_creators_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowCreatorsBottomBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The content lookup comes first; if it fails, id still holds its id when the error is
      // built.
      id = AppResources.Id.item_follow_change_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = AppResources.Id.item_follow_follow_all;
      // findChildViewById is generic, so the result is typed as FollowButton by assignment. A view
      // of another type under this id would fail at the cast.
      FollowButton followAll = ViewBindings.findChildViewById(rootView, id);
      if (followAll == null) {
        break missingId;
      }

      return new ItemFollowCreatorsBottomBinding((ConstraintLayout) rootView, content, followAll);
    }
    // If content was found but followAll was not, id holds the follow-all id, and that name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
