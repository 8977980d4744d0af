/*
 * Binds a list item layout whose ConstraintLayout root contains an AvatarWithVView, an
 * AddFansBtnView, a description TextView and an NSCustomNameView. inflate builds the tree and
 * passes its root to bind. bind casts the root once, so it is exposed both through getRoot and the
 * layout field. It then looks up the four children in order and throws, naming the first absent
 * id.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AddFansBtnView;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;

public final class ItemAddFansListV2LayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind passes the one cast root to both constructor parameters.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final AddFansBtnView button;

  @NonNull
  public final TextView description;

  @NonNull
  public final NSCustomNameView nameView;

  private ItemAddFansListV2LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull AvatarWithVView avatar,
      @NonNull AddFansBtnView button, @NonNull TextView description,
      @NonNull NSCustomNameView nameView) {
    this.rootView = rootView;
    this.layout = layout;
    this.avatar = avatar;
    this.button = button;
    this.description = description;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddFansListV2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned unattached and without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddFansListV2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root that bind casts; when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(ResourceIds.Layout2.item_add_fans_list_v2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout before any lookup, so a root of another type fails with
   * ClassCastException before any missing-id check.
   */
  @NonNull
  public static ItemAddFansListV2LayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    ConstraintLayout layout = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // The ids carry different names from the fields they fill (item_creator_list_btn fills
      // button, item_creator_list_name fills nameView), so layout and code must agree on these
      // ids.
      id = ResourceIds.Id.item_creator_list_avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_list_btn;
      AddFansBtnView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_list_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_creator_list_name;
      NSCustomNameView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      return new ItemAddFansListV2LayoutBinding((ConstraintLayout) rootView, layout, avatar, button,
          description, nameView);
    }
    // If the name view alone is missing, the first three lookups succeed and id holds
    // item_creator_list_name when the exception is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
