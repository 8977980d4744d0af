/*
 * Binds a row holding a user avatar, its FrameLayout container, a group avatar and a name text,
 * and exposes them as final fields. Both inflate overloads go through bind, which finds the four
 * children by id in field order. bind throws a NullPointerException carrying the resource name of
 * the first id it cannot find. A successful bind casts the root to LinearLayout, so a tree with
 * any other root type fails with a ClassCastException instead.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.group.GroupAvatarView;

/**
 * {@link ViewBinding} for {@link R.layout#item_message_select_group}: a LinearLayout root holding
 * an AvatarWithVView, a FrameLayout avatar container, a GroupAvatarView and a name TextView.
 */
public final class ItemMessageSelectGroupBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final AvatarWithVView avatar;

  @NonNull public final FrameLayout avatarContainer;

  @NonNull public final GroupAvatarView groupAvatar;

  @NonNull public final TextView name;

  /**
   * Reachable only from bind, after every argument has been checked against null.
   */
  private ItemMessageSelectGroupBinding(
      @NonNull LinearLayout rootView,
      @NonNull AvatarWithVView avatar,
      @NonNull FrameLayout avatarContainer,
      @NonNull GroupAvatarView groupAvatar,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarContainer = avatarContainer;
    this.groupAvatar = groupAvatar;
    this.name = name;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageSelectGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSelectGroupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the call returns this layout's root. When
    // attachToParent is true the root is added afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_message_select_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSelectGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Because id is set before each lookup, it still holds the failing id at the break. For a row
    // missing only name, getResourceName resolves R.id.name for the message.
    missingId:
    {
      id = R.id.avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_container;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.group_avatar;
      GroupAvatarView groupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemMessageSelectGroupBinding(
          (LinearLayout) rootView, avatar, avatarContainer, groupAvatar, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
