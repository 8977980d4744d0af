/*
 * Wraps the avatar layout, a ConstraintLayout root holding an avatar image, a stroke view, a badge
 * image and a cover image, each exposed as a typed field. The inflate overloads build the view
 * tree and pass it to bind, which looks the four children up in a fixed order and throws a
 * NullPointerException naming the first one that is absent. The container field is not a child at
 * all but the root itself, so container and getRoot() hand out the same view.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.views.CircleImageView;

public final class AvatarWithVLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View stroke;

  @NonNull
  public final CircleImageView vBadge;

  @NonNull
  public final CircleImageView messageAvatarCover;

  private AvatarWithVLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull CircleImageView avatar, @NonNull ConstraintLayout container, @NonNull View stroke,
      @NonNull CircleImageView vBadge, @NonNull CircleImageView messageAvatarCover) {
    this.rootLayout = rootLayout;
    this.avatar = avatar;
    this.container = container;
    this.stroke = stroke;
    this.vBadge = vBadge;
    this.messageAvatarCover = messageAvatarCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AvatarWithVLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarWithVLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attachment happens
    // separately, so bind runs on the layout's own root in both cases.
    View root = inflater.inflate(ResourceIds.Layout2.avatar_with_v_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarWithVLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID, which is reported below.
    int id;
    missingId: {
      // Lookup order decides the report: with avatar and stroke both absent, only the avatar ID
      // reaches the message.
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, ResourceIds.Id.avatar_with_v_avatar);
      if (avatar == null) {
        id = ResourceIds.Id.avatar_with_v_avatar;
        break missingId;
      }
      // A cast, not a search, so this step never takes the missing-ID path; a root of another type
      // fails with ClassCastException instead.
      ConstraintLayout container = (ConstraintLayout) rootView;

      View stroke = ViewBindings.findChildViewById(rootView, ResourceIds.Id.avatar_with_v_stroke);
      if (stroke == null) {
        id = ResourceIds.Id.avatar_with_v_stroke;
        break missingId;
      }
      CircleImageView vBadge = ViewBindings.findChildViewById(rootView, ResourceIds.Id.avatar_with_v_v);
      if (vBadge == null) {
        id = ResourceIds.Id.avatar_with_v_v;
        break missingId;
      }
      CircleImageView messageAvatarCover = ViewBindings.findChildViewById(rootView, ResourceIds.Id.message_im_avatar_cover);
      if (messageAvatarCover == null) {
        id = ResourceIds.Id.message_im_avatar_cover;
        break missingId;
      }
      return new AvatarWithVLayoutBinding((ConstraintLayout) rootView, avatar, container, stroke,
          vBadge, messageAvatarCover);
    }
    // Converts the numeric ID to its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
