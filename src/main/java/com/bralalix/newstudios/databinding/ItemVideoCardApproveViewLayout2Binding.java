/*
 * Gives typed access to the two required children of item_video_card_approve_view_layout2, a
 * ConstraintLayout that holds the approve text and user name views. Both inflate overloads and
 * direct callers create instances through bind, which checks both ids before building the object.
 * ItemVideoCardApproveLayoutBinding.bind calls this bind on its included approve view, so a
 * missing child here surfaces as a failure while the outer card is being bound.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public final class ItemVideoCardApproveViewLayout2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemVideoApproveText;

  @NonNull
  public final NSCustomNameView itemVideoApproveUserName;

  private ItemVideoCardApproveViewLayout2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemVideoApproveText,
      @NonNull NSCustomNameView itemVideoApproveUserName) {
    this.rootView = rootView;
    this.itemVideoApproveText = itemVideoApproveText;
    this.itemVideoApproveUserName = itemVideoApproveUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCardApproveViewLayout2Binding inflate(@NonNull
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCardApproveViewLayout2Binding inflate(@NonNull
      LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_video_card_approve_view_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCardApproveViewLayout2Binding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // The text is checked first, then the user name; the first absent view leaves its id in id and
    // skips straight to the throw.
    missingId: {
      id = R.id.item_video_approve_text;
      TextView itemVideoApproveText = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoApproveText == null) {
        break missingId;
      }

      id = R.id.item_video_approve_user_name;
      NSCustomNameView itemVideoApproveUserName = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoApproveUserName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemVideoCardApproveViewLayout2Binding((ConstraintLayout) rootView,
          itemVideoApproveText, itemVideoApproveUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
