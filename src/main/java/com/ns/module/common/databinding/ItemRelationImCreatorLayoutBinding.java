/*
 * Gives typed access to the item_relation_im_creator_layout layout: a LinearLayout root holding an
 * avatar, a follow button, a description TextView and a name view. inflate builds the tree and
 * always finishes in bind. bind resolves the four children by their item_creator_list ids in a
 * fixed order and returns a binding only when every one is found. Otherwise, it throws with the
 * first missing id's resource name.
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
import com.ns.module.common.views.AddFansBtnView;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;

public final class ItemRelationImCreatorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  /**
   * Bound to the child with id item_creator_list_btn, which must be an AddFansBtnView.
   */
  @NonNull
  public final AddFansBtnView addFansBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final NSCustomNameView name;

  /**
   * Private, so the only way to get an instance is bind, which guarantees every field is non-null.
   */
  private ItemRelationImCreatorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull AddFansBtnView addFansBtn,
      @NonNull TextView description, @NonNull NSCustomNameView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.addFansBtn = addFansBtn;
    this.description = description;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelationImCreatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no LayoutParams from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelationImCreatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so the parent only shapes the root's LayoutParams; the add is done
    // below, on request.
    View root = inflater.inflate(AppResources.Layout2.item_relation_im_creator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelationImCreatorLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // The checks run in the order avatar, button, description, name. For example, a layout lacking
    // both the description and the name reports only item_creator_list_description, because id is
    // set for that check before the break.
    missingId: {
      id = AppResources.Id.item_creator_list_avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = AppResources.Id.item_creator_list_btn;
      // The value is cast to AddFansBtnView on assignment, so a plain view or another button class
      // under this id throws ClassCastException here.
      AddFansBtnView addFansBtn = ViewBindings.findChildViewById(rootView, id);
      if (addFansBtn == null) {
        break missingId;
      }

      id = AppResources.Id.item_creator_list_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = AppResources.Id.item_creator_list_name;
      NSCustomNameView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ItemRelationImCreatorLayoutBinding((LinearLayout) rootView, avatar, addFansBtn,
          description, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
