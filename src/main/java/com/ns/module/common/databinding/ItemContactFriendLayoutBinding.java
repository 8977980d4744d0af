/*
 * Binds the contact friend item layout, a LinearLayout root holding an avatar, a follow button, a
 * description and a name view. inflate creates the view tree and sends the root to bind. bind
 * finds the four children in order and returns a binding only if all are present. If one is
 * absent, it throws a NullPointerException naming the first missing id.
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

public final class ItemContactFriendLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id item_creator_list_avatar; the other three fields also use ids with the
   * item_creator_list prefix rather than their own names.
   */
  @NonNull
  public final AvatarWithVView avatar;

  /**
   * Bound to the view with id item_creator_list_btn.
   */
  @NonNull
  public final AddFansBtnViewV2 followButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final NSCustomNameView nameView;

  /**
   * Reached only from bind, so every argument is a view that was found.
   */
  private ItemContactFriendLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull AddFansBtnViewV2 followButton,
      @NonNull TextView description, @NonNull NSCustomNameView nameView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.followButton = followButton;
    this.description = description;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactFriendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full form with no parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactFriendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params; attaching happens below only on request, which
    // requires a non-null parent.
    View root = inflater.inflate(ResourceIds.layout.item_contact_friend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactFriendLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the lookup that failed.
    int id;
    // Order is avatar, button, description, name. If item_creator_list_description is missing, the
    // avatar and button lookups have passed, id holds the description id, and the name is not
    // looked up.
    missingId: {
      id = ResourceIds.id.item_creator_list_avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.id.item_creator_list_btn;
      AddFansBtnViewV2 followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = ResourceIds.id.item_creator_list_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.id.item_creator_list_name;
      NSCustomNameView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or the cast throws ClassCastException.
      return new ItemContactFriendLayoutBinding((LinearLayout) rootView, avatar, followButton,
          description, nameView);
    }
    // id holds the failed lookup; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
