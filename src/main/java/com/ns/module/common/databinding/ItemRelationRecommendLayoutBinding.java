/*
 * Gives typed access to the item_relation_recommend_layout layout: a LinearLayout root holding an
 * avatar, a follow button, a description and a name. inflate builds the tree and passes it to
 * bind, which resolves the four children in turn. bind looks up the same four item_creator_list
 * ids as ItemRelationImCreatorLayoutBinding, but it expects an AddFansBtnViewV2 under the button
 * id. bind returns only when every child is found, and otherwise throws with the name of the first
 * missing id.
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
import com.ns.module.common.views.AddFansBtnViewV2;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;

public final class ItemRelationRecommendLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  /**
   * Bound to the child with id item_creator_list_btn, which this layout must provide as an
   * AddFansBtnViewV2.
   */
  @NonNull
  public final AddFansBtnViewV2 addFansBtnV2;

  @NonNull
  public final TextView description;

  @NonNull
  public final NSCustomNameView name;

  /**
   * Private, so instances come only from bind, after all four lookups succeed.
   */
  private ItemRelationRecommendLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull AddFansBtnViewV2 addFansBtnV2,
      @NonNull TextView description, @NonNull NSCustomNameView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.addFansBtnV2 = addFansBtnV2;
    this.description = description;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelationRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelationRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the parent only provides LayoutParams; the root is added to it below,
    // only when attachToParent is true.
    View root = inflater.inflate(AppResources.Layout2.item_relation_recommend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelationRecommendLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // The lookups run avatar, button, description, name, and the first null ends the block. If the
    // avatar is absent, nothing after it is checked, and item_creator_list_avatar is reported.
    missingId: {
      id = AppResources.Id.item_creator_list_avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = AppResources.Id.item_creator_list_btn;
      // The assignment casts to AddFansBtnViewV2, so a layout that places an AddFansBtnView under
      // this id throws ClassCastException here.
      AddFansBtnViewV2 addFansBtnV2 = ViewBindings.findChildViewById(rootView, id);
      if (addFansBtnV2 == null) {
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

      // The root must be a LinearLayout, or this cast throws.
      return new ItemRelationRecommendLayoutBinding((LinearLayout) rootView, avatar, addFansBtnV2,
          description, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
