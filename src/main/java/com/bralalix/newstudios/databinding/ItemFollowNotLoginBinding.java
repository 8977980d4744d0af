/*
 * Binds the item_follow_not_login layout, a ConstraintLayout with an AvatarWithVView and two
 * TextViews exposed as avatar, hint and text. inflate produces the view tree and defers to bind.
 * bind resolves the children by id and returns a binding only once all three are found; otherwise
 * it throws a NullPointerException naming the first absent id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.AvatarWithVView;

public final class ItemFollowNotLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView text;

  private ItemFollowNotLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull TextView hint, @NonNull TextView text) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.hint = hint;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowNotLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowNotLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_follow_not_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowNotLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run avatar, hint, text, and each failure breaks out with id set to the id just
    // tried. If the avatar exists but the hint does not, the message names
    // item_follow_not_login_hint and text is never searched.
    missingId: {
      id = R.id.item_follow_not_login_avatar;
      AvatarWithVView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.item_follow_not_login_hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.item_follow_not_login_text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a root of the wrong type whose children are all
      // present fails with ClassCastException rather than the missing-view message.
      return new ItemFollowNotLoginBinding((ConstraintLayout) rootView, avatar, hint, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
