/*
 * Wraps the creator detail card layout. inflate builds the view tree and passes it to bind, which
 * finds the avatar, inner container, follow button, name and role by id, in that order, and stores
 * them in public final fields. A missing child stops binding with an exception naming it, so
 * callers never receive a partly filled instance.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;

public final class ItemCreatorDetailCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  /**
   * Found by id under the root, so it is a separate view from the FrameLayout returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FollowVMButton follow;

  @NonNull
  public final NSCustomNameView name;

  @NonNull
  public final TextView role;

  private ItemCreatorDetailCardBinding(@NonNull FrameLayout rootView, @NonNull AvatarWithVView avatar,
      @NonNull ConstraintLayout container, @NonNull FollowVMButton follow,
      @NonNull NSCustomNameView name, @NonNull TextView role) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.follow = follow;
    this.name = name;
    this.role = role;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreatorDetailCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatorDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only shapes the layout params; the explicit add below needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout2.item_creator_detail_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatorDetailCardBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the error path can name the first child that is missing; the
    // checks stop at the first null.
    int id;
    missingId: {
      id = ResourceIds.Id.video_detail_creator;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.video_detail_creator_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.Id.video_detail_creator_follow;
      FollowVMButton follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = ResourceIds.Id.video_detail_creator_name;
      NSCustomNameView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ResourceIds.Id.video_detail_creator_role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; any other root type throws ClassCastException before the
      // instance is built.
      return new ItemCreatorDetailCardBinding((FrameLayout) rootView, avatar, container, follow,
          name, role);
    }
    // Reached only by a break; the message carries the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
