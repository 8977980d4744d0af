/*
 * Binds the draft text card layout to typed view fields. inflate builds item_note2_draft_text_card
 * and passes its root to bind, which looks up seven required child views by id and gives them,
 * with the FrameLayout root, to the private constructor. Because both inflate overloads end in
 * bind, each returned instance holds all seven views. If one id is absent, bind throws a
 * NullPointerException naming it instead of returning a partial binding.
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

public final class ItemNote2DraftTextCardBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; each public view field below is found among its
   * descendants.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final AvatarWithVView userAvatar;

  @NonNull
  public final NSCustomNameView userName;

  private ItemNote2DraftTextCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView cover,
      @NonNull ImageView deleteIcon, @NonNull TextView description, @NonNull TextView title,
      @NonNull View titleDivider, @NonNull AvatarWithVView userAvatar,
      @NonNull NSCustomNameView userName) {
    this.root = rootView;
    this.cover = cover;
    this.deleteIcon = deleteIcon;
    this.description = description;
    this.title = title;
    this.titleDivider = titleDivider;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemNote2DraftTextCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNote2DraftTextCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent only supply layout params, and attaching, if asked, is done
    // by hand next. With attachToParent true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.item_note2_draft_text_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNote2DraftTextCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order: with both title and user_name absent, the title check breaks
    // first, so the exception names title.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_divider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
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

      // The cast needs the layout root to be a FrameLayout; another type throws ClassCastException
      // here.
      return new ItemNote2DraftTextCardBinding((FrameLayout) rootView, cover, deleteIcon,
          description, title, titleDivider, userAvatar, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
