/*
 * Binds the draft video card layout, which has the text card's views minus description and
 * divider. inflate builds item_note2_draft_video_card, and bind finds five required child views by
 * id and wraps them with the FrameLayout root. Any absent id makes bind throw a
 * NullPointerException naming it, so a returned binding never has a missing view.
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

public final class ItemNote2DraftVideoCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final AvatarWithVView userAvatar;

  @NonNull
  public final NSCustomNameView userName;

  /**
   * Reached only from bind, once all five lookups have returned non-null.
   */
  private ItemNote2DraftVideoCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView cover,
      @NonNull ImageView deleteIcon, @NonNull TextView title,
      @NonNull AvatarWithVView userAvatar, @NonNull NSCustomNameView userName) {
    this.root = rootView;
    this.cover = cover;
    this.deleteIcon = deleteIcon;
    this.title = title;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemNote2DraftVideoCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, giving a detached root without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNote2DraftVideoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and parent, when present, only shapes layout
    // params. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_note2_draft_video_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNote2DraftVideoCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // cover is checked before delete_icon, so a layout lacking both reports cover in the message.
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

      // Throws ClassCastException unless the layout root is a FrameLayout.
      return new ItemNote2DraftVideoCardBinding((FrameLayout) rootView, cover, deleteIcon, title,
          userAvatar, userName);
    }
    // Converts the id of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
