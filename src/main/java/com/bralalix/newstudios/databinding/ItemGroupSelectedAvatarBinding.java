/*
 * Binds the selected-avatar item layout, a FrameLayout root whose only required child is a
 * CircleImageView. inflate creates the view tree and passes it to bind. bind looks up the avatar
 * and either builds the binding or throws an exception naming the missing id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;

public final class ItemGroupSelectedAvatarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView selectedAvatar;

  private ItemGroupSelectedAvatarBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView selectedAvatar) {
    this.rootView = rootView;
    this.selectedAvatar = selectedAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupSelectedAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupSelectedAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params. Attaching
    // happens only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_group_selected_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupSelectedAvatarBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so the first missing view can be reported.
    int id;
    // There is only one lookup, so reaching the throw below always means selected_avatar is
    // missing, and the message names that id.
    missingId: {
      id = R.id.selected_avatar;
      CircleImageView selectedAvatar = ViewBindings.findChildViewById(rootView, id);
      if (selectedAvatar == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout or this cast throws ClassCastException.
      return new ItemGroupSelectedAvatarBinding((FrameLayout) rootView, selectedAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
