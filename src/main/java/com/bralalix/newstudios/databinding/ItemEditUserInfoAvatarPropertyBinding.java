/*
 * Binds item_edit_user_info_avatar_property to a ConstraintLayout root with a CircleImageView
 * avatar, an ImageView arrow and a TextView propertyKey. inflate builds the view tree and passes
 * its root to bind. bind looks the three ids up in the order avatar, arrow, key and stops at the
 * first one not found. It reports that id by resource name in a NullPointerException, so a
 * returned binding always has all three views.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;

/**
 * A view binding class for the layout 'item_edit_user_info_avatar_property.xml'.
 */
public final class ItemEditUserInfoAvatarPropertyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as CircleImageView, so the view under item_edit_user_info_avatar must be of that
   * class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView propertyKey;

  /**
   * Private; bind constructs it only after all three lookups succeed.
   */
  private ItemEditUserInfoAvatarPropertyBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull ImageView arrow, @NonNull TextView propertyKey) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.arrow = arrow;
    this.propertyKey = propertyKey;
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
    // The inflater does not attach; when attachToParent is true the root is added here, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_edit_user_info_avatar_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditUserInfoAvatarPropertyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: with the arrow and key both missing, the avatar is found, id moves to the arrow id,
    // the lookup returns null, and the message names the arrow id, never the key.
    missingId: {
      id = R.id.item_edit_user_info_avatar;
      CircleImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.item_edit_user_info_property_right_arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.item_personal_info_property_key;
      TextView propertyKey = rootView.findViewById(id);
      if (propertyKey == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemEditUserInfoAvatarPropertyBinding((ConstraintLayout) rootView, avatar, arrow,
          propertyKey);
    }
    // Resolves the id held at the point of the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
