/*
 * Binds a follow guide notification layout whose root is a RoundRectRelativeLayout with four
 * required children: an AvatarWithVView, a TextView, a FollowButton and an NSCustomNameView.
 * Callers can inflate here or bind an existing tree, and either path ends in bind, which resolves
 * all four children before constructing the binding. Each lookup result is cast to its field type
 * on assignment, so a child of the wrong class fails with ClassCastException rather than a null
 * check.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowButton;
import com.ns.module.common.views.NSCustomNameView;
import com.dorrono.libs.views.RoundRectRelativeLayout;

public final class UserFollowGuideNotificationBinding implements ViewBinding {
  @NonNull
  private final RoundRectRelativeLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final TextView description;

  @NonNull
  public final FollowButton followButton;

  @NonNull
  public final NSCustomNameView userName;

  private UserFollowGuideNotificationBinding(@NonNull RoundRectRelativeLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull TextView description,
      @NonNull FollowButton followButton, @NonNull NSCustomNameView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.description = description;
    this.followButton = followButton;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RoundRectRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFollowGuideNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFollowGuideNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the call returns the notification root itself and bind receives
    // it directly.
    View root = inflater.inflate(ResourceIds.Layout2.user_follow_guide_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFollowGuideNotificationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Children are checked in the order avatar, description, follow button, user name; the first
      // one missing stops the chain and its id is reported.
      id = ResourceIds.Id.follow_guide_avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.follow_guide_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.Id.follow_guide_follow_btn;
      FollowButton followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.follow_guide_user_name;
      NSCustomNameView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a
      // RoundRectRelativeLayout.
      return new UserFollowGuideNotificationBinding((RoundRectRelativeLayout) rootView, avatar,
          description, followButton, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
