/*
 * Binds the avatar layout, a constraint layout root holding three CircleImageView children: a main
 * image, a badge image and a cover image. bind resolves them by id and also exposes the root a
 * second time as containerLayout, so getRoot and containerLayout return the same object.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;

public final class AvatarWithVLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarImage;

  /**
   * Same instance as rootView. It is not looked up by id, so it can never be the missing view that
   * bind reports.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final CircleImageView vBadgeImage;

  @NonNull
  public final CircleImageView messageAvatarCover;

  private AvatarWithVLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImage, @NonNull ConstraintLayout containerLayout,
      @NonNull CircleImageView vBadgeImage, @NonNull CircleImageView messageAvatarCover) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.containerLayout = containerLayout;
    this.vBadgeImage = vBadgeImage;
    this.messageAvatarCover = messageAvatarCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarWithVLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarWithVLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avatar_with_v_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarWithVLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.avatar_with_v_avatar;
      CircleImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      // Takes the root directly instead of searching, so id is left unchanged here; the next step
      // overwrites it before any further break can occur.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.avatar_with_v_v;
      CircleImageView vBadgeImage = rootView.findViewById(id);
      if (vBadgeImage == null) {
        break missingId;
      }

      // Resolved from message_im_avatar_cover, an id whose prefix differs from the two
      // avatar_with_v ids in this layout.
      id = R.id.message_im_avatar_cover;
      CircleImageView messageAvatarCover = rootView.findViewById(id);
      if (messageAvatarCover == null) {
        break missingId;
      }

      // The same cast root is passed for both rootView and containerLayout; a root that is not a
      // ConstraintLayout would already have failed at the earlier cast.
      return new AvatarWithVLayoutBinding((ConstraintLayout) rootView, avatarImage, containerLayout,
          vBadgeImage, messageAvatarCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
