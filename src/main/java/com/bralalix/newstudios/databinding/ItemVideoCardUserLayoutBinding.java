/*
 * Binds five views of item_video_card_user_layout under a ConstraintLayout root: a FollowVMButton,
 * a TextView, an AvatarWithVView, an NSCustomNameView and an ImageView. inflate builds the tree
 * and delegates to bind. bind looks up each id in turn and either builds an instance holding all
 * five, or stops at the first missing id and throws a NullPointerException carrying that id's
 * resource name.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public final class ItemVideoCardUserLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FollowVMButton itemVideoFollowButton;

  @NonNull
  public final TextView itemVideoOtherText;

  /**
   * Custom view types here are enforced by the cast in bind's assignment, so a view of another
   * class under this id throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final AvatarWithVView itemVideoUserAvatar;

  @NonNull
  public final NSCustomNameView itemVideoUserName;

  @NonNull
  public final ImageView itemVideoUnlike;

  private ItemVideoCardUserLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FollowVMButton itemVideoFollowButton, @NonNull TextView itemVideoOtherText,
      @NonNull AvatarWithVView itemVideoUserAvatar, @NonNull NSCustomNameView itemVideoUserName,
      @NonNull ImageView itemVideoUnlike) {
    this.rootView = rootView;
    this.itemVideoFollowButton = itemVideoFollowButton;
    this.itemVideoOtherText = itemVideoOtherText;
    this.itemVideoUserAvatar = itemVideoUserAvatar;
    this.itemVideoUserName = itemVideoUserName;
    this.itemVideoUnlike = itemVideoUnlike;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCardUserLayoutBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, which is the failing one whenever control
    // reaches the throw.
    int id;
    missingId: {
      id = R.id.item_video_follow_button;
      FollowVMButton itemVideoFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoFollowButton == null) {
        break missingId;
      }

      id = R.id.item_video_other_text;
      TextView itemVideoOtherText = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoOtherText == null) {
        break missingId;
      }

      id = R.id.item_video_user_avatar;
      AvatarWithVView itemVideoUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoUserAvatar == null) {
        break missingId;
      }

      id = R.id.item_video_user_name;
      NSCustomNameView itemVideoUserName = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoUserName == null) {
        break missingId;
      }

      // Example: if the first four lookups succeed and item_video_unlike is missing, the break
      // leaves id as R.id.item_video_unlike and the message reports that name.
      id = R.id.item_video_unlike;
      ImageView itemVideoUnlike = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoUnlike == null) {
        break missingId;
      }

      return new ItemVideoCardUserLayoutBinding((ConstraintLayout) rootView, itemVideoFollowButton,
          itemVideoOtherText, itemVideoUserAvatar, itemVideoUserName, itemVideoUnlike);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemVideoCardUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCardUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done separately below, so bind
    // receives the inflated root rather than the parent that inflate would return with
    // attachToRoot true.
    View root = inflater.inflate(R.layout.item_video_card_user_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
