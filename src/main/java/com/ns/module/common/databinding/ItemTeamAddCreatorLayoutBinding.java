/*
 * Binds a team-member row with a ConstraintLayout root to five required views: an avatar, edit and
 * remove icons, a name and a role label. The inflate overloads inflate the layout and delegate to
 * bind. bind looks up the children in the order avatar, edit, name, remove, role, stops at the
 * first miss and throws with that id's name. On success it returns an immutable holder over the
 * given tree.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;

public final class ItemTeamAddCreatorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView remove;

  @NonNull
  public final TextView role;

  private ItemTeamAddCreatorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull ImageView edit, @NonNull TextView name,
      @NonNull ImageView remove, @NonNull TextView role) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.edit = edit;
    this.name = name;
    this.remove = remove;
    this.role = role;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamAddCreatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root's layout_* attributes unresolved until the item is placed
    // in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamAddCreatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so parent supplies only layout params and the view is added explicitly
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout2.item_team_add_creator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeamAddCreatorLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = ResourceIds.Id.avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = ResourceIds.Id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ResourceIds.Id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = ResourceIds.Id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      // This cast expects a ConstraintLayout root; another root type throws ClassCastException
      // after all five lookups have succeeded.
      return new ItemTeamAddCreatorLayoutBinding((ConstraintLayout) rootView, avatar, edit, name,
          remove, role);
    }
    // id holds the lookup that failed. For example, with avatar, edit and name found but remove
    // missing, the message names remove and role is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
