/*
 * Binds a draft image card, a FrameLayout whose cover image and container, delete icon, title
 * text, user avatar and user name are exposed as final fields. Callers either inflate a new tree
 * or pass an existing one to bind, and both routes end in the same six id checks. bind throws a
 * NullPointerException naming the first id it cannot find. Otherwise it casts the root to
 * FrameLayout and builds the binding, so every field of a returned instance is set.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

/**
 * {@link ViewBinding} for {@link R.layout#item_note2_draft_image_card}: a FrameLayout root holding
 * a cover image and its container, a delete icon, a title and the user's avatar and name.
 */
public final class ItemNote2DraftImageCardBinding implements ViewBinding {

  @NonNull private final FrameLayout rootView;

  @NonNull public final ImageView cover;

  @NonNull public final FrameLayout coverContainer;

  @NonNull public final ImageView deleteIcon;

  @NonNull public final TextView title;

  @NonNull public final AvatarWithVView userAvatar;

  @NonNull public final NSCustomNameView userName;

  private ItemNote2DraftImageCardBinding(
      @NonNull FrameLayout rootView,
      @NonNull ImageView cover,
      @NonNull FrameLayout coverContainer,
      @NonNull ImageView deleteIcon,
      @NonNull TextView title,
      @NonNull AvatarWithVView userAvatar,
      @NonNull NSCustomNameView userName) {
    this.rootView = rootView;
    this.cover = cover;
    this.coverContainer = coverContainer;
    this.deleteIcon = deleteIcon;
    this.title = title;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    // Returns the same FrameLayout object that bind received.
    return rootView;
  }

  @NonNull
  public static ItemNote2DraftImageCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Path with no parent: the root is not attached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNote2DraftImageCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater returns the card root itself. Attaching, when asked for, is
    // done next by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_note2_draft_image_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNote2DraftImageCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Example: with cover and cover_container found but delete_icon missing, the third lookup
    // leaves id at R.id.delete_icon. The break then skips title, user_avatar and user_name.
    missingId:
    {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_container;
      FrameLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      AvatarWithVView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      NSCustomNameView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new ItemNote2DraftImageCardBinding(
          (FrameLayout) rootView, cover, coverContainer, deleteIcon, title, userAvatar, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
