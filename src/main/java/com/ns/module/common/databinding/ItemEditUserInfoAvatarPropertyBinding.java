/*
 * Binds a user-info row that shows an avatar, rooted at a ConstraintLayout with a circular avatar
 * image, an arrow image and a key text view. The inflate overloads create the view, attach it only
 * on request and pass it to bind. bind checks the avatar, then the arrow, then the key, and builds
 * the binding only when all three are found, throwing otherwise with the first missing id.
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
import com.dorrono.libs.views.CircleImageView;

public final class ItemEditUserInfoAvatarPropertyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView key;

  private ItemEditUserInfoAvatarPropertyBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull ImageView arrow, @NonNull TextView key) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.arrow = arrow;
    this.key = key;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditUserInfoAvatarPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditUserInfoAvatarPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so parent only shapes the layout params; a true flag requires
    // a non-null parent for addView.
    View root = inflater.inflate(ResourceIds.Layout2.item_edit_user_info_avatar_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditUserInfoAvatarPropertyBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it on the missing view; if avatar and
    // arrow are found but key is not, the message names the key id.
    missingId: {
      id = ResourceIds.Id.item_edit_user_info_avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // This arrow id is the same one ItemEditUserInfoPropertyBinding looks up.
      id = ResourceIds.Id.item_edit_user_info_property_right_arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_personal_info_property_key;
      TextView key = ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemEditUserInfoAvatarPropertyBinding((ConstraintLayout) rootView, avatar, arrow,
          key);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
