/*
 * Binds the four child views of R.layout.item_dnd_space_member_full and its LinearLayout root.
 * inflate creates the view tree and delegates to bind, which can also be called directly on an
 * already inflated root. bind resolves the children by id one after another and returns a binding
 * only if none is missing.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.R;

public final class ItemDndSpaceMemberFullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarWithVView memberFullAvatar;

  @NonNull
  public final ImageView memberFullMore;

  @NonNull
  public final TextView memberFullName;

  @NonNull
  public final TextView memberFullRole;

  /**
   * Reached only from bind, so none of these references is null.
   */
  private ItemDndSpaceMemberFullBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarWithVView memberFullAvatar, @NonNull ImageView memberFullMore,
      @NonNull TextView memberFullName, @NonNull TextView memberFullRole) {
    this.rootView = rootView;
    this.memberFullAvatar = memberFullAvatar;
    this.memberFullMore = memberFullMore;
    this.memberFullName = memberFullName;
    this.memberFullRole = memberFullRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDndSpaceMemberFullBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDndSpaceMemberFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by inflate itself, which keeps the return value the layout root.
    // attachToParent is honoured afterwards with addView.
    View root = inflater.inflate(R.layout.item_dnd_space_member_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDndSpaceMemberFullBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the constructor's parameter order. The first null leaves the block and skips
    // the remaining lookups.
    missingId: {
      id = R.id.memberFullAvatar;
      // findChildViewById searches the subtrees of rootView's children. A view that matches the id
      // but has the wrong type throws ClassCastException here instead of counting as missing.
      AvatarWithVView memberFullAvatar = ViewBindings.findChildViewById(rootView, id);
      if (memberFullAvatar == null) {
        break missingId;
      }

      id = R.id.memberFullMore;
      ImageView memberFullMore = ViewBindings.findChildViewById(rootView, id);
      if (memberFullMore == null) {
        break missingId;
      }

      id = R.id.memberFullName;
      TextView memberFullName = ViewBindings.findChildViewById(rootView, id);
      if (memberFullName == null) {
        break missingId;
      }

      id = R.id.memberFullRole;
      TextView memberFullRole = ViewBindings.findChildViewById(rootView, id);
      if (memberFullRole == null) {
        break missingId;
      }

      // Only reached with all four views found. It throws ClassCastException if the root is not a
      // LinearLayout.
      return new ItemDndSpaceMemberFullBinding((LinearLayout) rootView, memberFullAvatar,
          memberFullMore, memberFullName, memberFullRole);
    }
    // The message carries the name of the failing id from getResourceName. For example, if
    // memberFullName is missing, that id is reported even when memberFullRole is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
