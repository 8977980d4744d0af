/*
 * Binds item_video_card_approve_view_layout, the approve view variant that also carries an avatar,
 * and exposes the avatar, text and user name as public final fields. Both inflate overloads funnel
 * into bind. bind requires all three children and otherwise throws a NullPointerException that
 * names the first missing id.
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

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public final class ItemVideoCardApproveViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarWithVView itemVideoApproveAvatar;

  @NonNull
  public final TextView itemVideoApproveText;

  @NonNull
  public final NSCustomNameView itemVideoApproveUserName;

  /**
   * Private, so the only way to get an instance is bind, and bind calls this only after every
   * argument has been found.
   */
  private ItemVideoCardApproveViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWithVView itemVideoApproveAvatar, @NonNull TextView itemVideoApproveText,
      @NonNull NSCustomNameView itemVideoApproveUserName) {
    this.rootView = rootView;
    this.itemVideoApproveAvatar = itemVideoApproveAvatar;
    this.itemVideoApproveText = itemVideoApproveText;
    this.itemVideoApproveUserName = itemVideoApproveUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCardApproveViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root gets no parent-derived layout params and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCardApproveViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, shapes the root's layout params; attaching happens separately through
    // addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_video_card_approve_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCardApproveViewLayoutBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // The order is avatar, text, user name; if both the avatar and the text are missing, only the
    // avatar's id is reported, because the break happens on the first null.
    missingId: {
      id = R.id.item_video_approve_avatar;
      AvatarWithVView itemVideoApproveAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoApproveAvatar == null) {
        break missingId;
      }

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

      return new ItemVideoCardApproveViewLayoutBinding((ConstraintLayout) rootView,
          itemVideoApproveAvatar, itemVideoApproveText, itemVideoApproveUserName);
    }
    // id still holds the id of the view that was not found, and getResourceName gives its full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
