/*
 * Binds the member preview item layout. inflate loads it, and bind resolves the avatar and then
 * the name label by id before wrapping them with the LinearLayout root. A missing view stops bind
 * with an exception naming that view.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.R;

public final class ItemGroupMemberPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarWithVView previewAvatar;

  @NonNull
  public final TextView previewName;

  /**
   * Private; bind is the only path in, and it passes only views it has found.
   */
  private ItemGroupMemberPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarWithVView previewAvatar, @NonNull TextView previewName) {
    this.rootView = rootView;
    this.previewAvatar = previewAvatar;
    this.previewName = previewName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMemberPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMemberPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching happens below, so the binding always wraps the
    // inflated root. A null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.item_group_member_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMemberPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If preview_avatar is missing, bind breaks here with id still set to it, and preview_name
      // is never looked up.
      id = R.id.preview_avatar;
      AvatarWithVView previewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (previewAvatar == null) {
        break missingId;
      }

      id = R.id.preview_name;
      TextView previewName = ViewBindings.findChildViewById(rootView, id);
      if (previewName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemGroupMemberPreviewBinding((LinearLayout) rootView, previewAvatar, previewName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
