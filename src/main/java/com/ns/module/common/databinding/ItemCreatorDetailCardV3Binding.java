/*
 * Wraps the third variant of the creator detail card layout, inflating it or wrapping an existing
 * tree, then binding the avatar, container, follow button, name and role by id in that order. It
 * differs from the other detail card bindings only in typing the follow view as
 * ArticleFollowVMButton. As elsewhere, the first missing child stops bind with an exception, so an
 * instance has every field set.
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
import com.ns.module.common.views.ArticleFollowVMButton;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;

public final class ItemCreatorDetailCardV3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final ConstraintLayout container;

  /**
   * bind casts the view under the follow id to ArticleFollowVMButton, so this layout must provide
   * that class or a subclass there.
   */
  @NonNull
  public final ArticleFollowVMButton follow;

  @NonNull
  public final NSCustomNameView name;

  @NonNull
  public final TextView role;

  /**
   * Private, so instances exist only after bind has found all five children.
   */
  private ItemCreatorDetailCardV3Binding(@NonNull FrameLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull ConstraintLayout container,
      @NonNull ArticleFollowVMButton follow, @NonNull NSCustomNameView name,
      @NonNull TextView role) {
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
  public static ItemCreatorDetailCardV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatorDetailCardV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only shapes layout params; attaching below requires a non-null
    // parent.
    View root = inflater.inflate(ResourceIds.Layout2.item_creator_detail_card_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatorDetailCardV3Binding bind(@NonNull View rootView) {
    // id tracks the current lookup so the error path can name the first missing child.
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
      // A view under this id that is not an ArticleFollowVMButton throws ClassCastException here
      // instead of the missing-id exception.
      ArticleFollowVMButton follow = ViewBindings.findChildViewById(rootView, id);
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

      // The root must be a FrameLayout, or this cast throws before the binding is built.
      return new ItemCreatorDetailCardV3Binding((FrameLayout) rootView, avatar, container, follow,
          name, role);
    }
    // Reached only by a break; the message carries the missing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
