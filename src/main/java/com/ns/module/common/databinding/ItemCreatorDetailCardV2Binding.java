/*
 * Wraps the second variant of the creator detail card layout. inflate builds the views and hands
 * them to bind, which looks up the avatar, container, follow button, name and role by id and keeps
 * them in final fields. It uses the same ids and view types as the first detail card binding, so
 * code written against one can read the other's fields alike. A missing child ends bind with an
 * exception naming it.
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

public final class ItemCreatorDetailCardV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  /**
   * A child found by id, distinct from the FrameLayout root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FollowVMButton follow;

  @NonNull
  public final NSCustomNameView name;

  @NonNull
  public final TextView role;

  private ItemCreatorDetailCardV2Binding(@NonNull FrameLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull ConstraintLayout container,
      @NonNull FollowVMButton follow, @NonNull NSCustomNameView name, @NonNull TextView role) {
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
  public static ItemCreatorDetailCardV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatorDetailCardV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; a true attachToParent needs a
    // non-null parent for the add below.
    View root = inflater.inflate(ResourceIds.Layout2.item_creator_detail_card_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatorDetailCardV2Binding bind(@NonNull View rootView) {
    // Records the id being looked up, so a break leaves it pointing at the first missing child.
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

      // Cast of the root; it throws ClassCastException unless the variant's top view is a
      // FrameLayout.
      return new ItemCreatorDetailCardV2Binding((FrameLayout) rootView, avatar, container, follow,
          name, role);
    }
    // Only reached by a break; the exception text ends with the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
