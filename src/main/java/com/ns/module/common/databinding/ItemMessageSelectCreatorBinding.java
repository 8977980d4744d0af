/*
 * Holds typed references to the avatar, name and state views of a creator-selection row whose root
 * is a LinearLayout. inflate builds the row from its layout and passes it to bind. bind finds the
 * three children by id, in that order, and throws a NullPointerException naming the first one it
 * cannot find, so every returned instance has all three fields set.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;

public final class ItemMessageSelectCreatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView state;

  private ItemMessageSelectCreatorBinding(@NonNull LinearLayout root,
      @NonNull AvatarWithVView avatar, @NonNull TextView name, @NonNull TextView state) {
    this.root = root;
    this.avatar = avatar;
    this.name = name;
    this.state = state;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemMessageSelectCreatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSelectCreatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; the row is added to it
    // afterwards and only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(ResourceIds.Layout2.item_message_select_creator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSelectCreatorBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it still holds the id of the missing
    // view; if avatar and name are found but state is not, the message names ResourceIds.Id.state.
    missingId: {
      id = ResourceIds.Id.avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ResourceIds.Id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      return new ItemMessageSelectCreatorBinding((LinearLayout) rootView, avatar, name, state);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
