/*
 * Binds the item_like_and_collect_layout layout: a LinearLayout root with four required children,
 * an AvatarWithVView, an AddFansBtnViewV2, a TextView and an NSCustomNameView. inflate builds the
 * view tree and passes it to bind. bind finds each child by an item_creator_list id in a fixed
 * order. The holder is created only when all four are found; otherwise the first missing id is
 * named in a NullPointerException.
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

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AddFansBtnViewV2;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;

public final class ItemLikeAndCollectLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by item_creator_list_avatar; each field here comes from an item_creator_list id
   * rather than an id of its own name.
   */
  @NonNull
  public final AvatarWithVView avatar;

  /**
   * Comes from item_creator_list_btn.
   */
  @NonNull
  public final AddFansBtnViewV2 addFansButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final NSCustomNameView name;

  /**
   * Stores the views found by bind, with no checks of its own.
   */
  private ItemLikeAndCollectLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull AddFansBtnViewV2 addFansButton,
      @NonNull TextView description, @NonNull NSCustomNameView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.addFansButton = addFansButton;
    this.description = description;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLikeAndCollectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLikeAndCollectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given for layout params only; false means the call returns the new item root,
    // which bind needs.
    View root = inflater.inflate(ResourceIds.Layout2.item_like_and_collect_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLikeAndCollectLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id for the error message.
    int id;
    // If the avatar lookup fails, the message names item_creator_list_avatar and the later three
    // ids are never searched.
    missingId: {
      id = ResourceIds.Id.item_creator_list_avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_list_btn;
      AddFansBtnViewV2 addFansButton = ViewBindings.findChildViewById(rootView, id);
      if (addFansButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_list_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_list_name;
      NSCustomNameView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null views. The cast requires a
      // LinearLayout root.
      return new ItemLikeAndCollectLayoutBinding((LinearLayout) rootView, avatar, addFansButton,
          description, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
