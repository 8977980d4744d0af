/*
 * Wraps the item_video_creator_card_layout card. inflate builds the view tree, and bind finds the
 * avatar, description, follow button, custom name view and production text, keeping them with the
 * root FrameLayout in final public fields. Each lookup assigns its id before searching, so when
 * one fails the break leaves id pointing at that view and the exception message names it. The five
 * lookups run in the order avatar, description, follow, name, production, and any single absence
 * rejects the whole binding.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;

public final class ItemVideoCreatorCardLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final TextView description;

  @NonNull
  public final FollowVMButton follow;

  @NonNull
  public final NSCustomNameView name;

  @NonNull
  public final TextView production;

  private ItemVideoCreatorCardLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull TextView description, @NonNull FollowVMButton follow,
      @NonNull NSCustomNameView name, @NonNull TextView production) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.description = description;
    this.follow = follow;
    this.name = name;
    this.production = production;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCreatorCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCreatorCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching is done on the next lines, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.item_video_creator_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCreatorCardLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = ResourceIds.Id.item_creator_card_avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_card_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_card_follow;
      // The result is assigned to the declared FollowVMButton type, so a view of another class
      // under this id fails with ClassCastException rather than returning null.
      FollowVMButton follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_card_name;
      NSCustomNameView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_card_production;
      TextView production = ViewBindings.findChildViewById(rootView, id);
      if (production == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ItemVideoCreatorCardLayoutBinding((FrameLayout) rootView, avatar, description,
          follow, name, production);
    }
    // getResourceName maps id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
