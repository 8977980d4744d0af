/*
 * Gives typed access to a recent-user row with a ConstraintLayout root holding two avatar views, a
 * name and a selection badge. inflate creates the view and passes it to bind. bind finds the four
 * children by id in the order avatar, group_avatar, name, selected_badge, stopping at the first
 * miss. Every child is required, so a binding exists only when both avatar views are present in
 * the layout.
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
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.ShareGroupAvatarView;

public final class ItemShareRecentUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final ShareGroupAvatarView groupAvatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView selectedBadge;

  private ItemShareRecentUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull ShareGroupAvatarView groupAvatar,
      @NonNull TextView name, @NonNull ImageView selectedBadge) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.groupAvatar = groupAvatar;
    this.name = name;
    this.selectedBadge = selectedBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareRecentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are not applied when it is inflated; they
    // take effect only once a container supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareRecentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attach is false. When attachToParent is
    // true, the addView below needs parent to be non-null.
    View root = inflater.inflate(ResourceIds.Layout2.item_share_recent_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareRecentUserBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = ResourceIds.Id.avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The resource id group_avatar is bound to the field groupAvatar, so a rename must change
      // both the layout id and this lookup.
      id = ResourceIds.Id.group_avatar;
      ShareGroupAvatarView groupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ResourceIds.Id.selected_badge;
      ImageView selectedBadge = ViewBindings.findChildViewById(rootView, id);
      if (selectedBadge == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout whose root has another type throws
      // ClassCastException at this point.
      return new ItemShareRecentUserBinding((ConstraintLayout) rootView, avatar, groupAvatar, name,
          selectedBadge);
    }
    // id holds whichever lookup failed. If avatar and group_avatar are found but name is missing,
    // the exception names name and selected_badge is skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
