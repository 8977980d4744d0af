/*
 * Binds R.layout.item_dnd_space_member, whose root is a LinearLayout, to six typed child views.
 * Both inflate overloads end in bind, which looks each child up by id in a fixed order. bind
 * creates the binding through the private constructor only when every lookup succeeds. Otherwise
 * it throws, naming the first id it could not find.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.R;

public final class ItemDndSpaceMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarWithVView memberAvatar;

  @NonNull
  public final TextView memberInviter;

  /**
   * memberMore and memberMoreIcon are separate views with separate ids. Each is looked up, and
   * must be present, on its own.
   */
  @NonNull
  public final FrameLayout memberMore;

  @NonNull
  public final ImageView memberMoreIcon;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final TextView memberRole;

  /**
   * Private, so instances come only from bind, after all six views have been found.
   */
  private ItemDndSpaceMemberBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarWithVView memberAvatar, @NonNull TextView memberInviter,
      @NonNull FrameLayout memberMore, @NonNull ImageView memberMoreIcon,
      @NonNull TextView memberName, @NonNull TextView memberRole) {
    this.rootView = rootView;
    this.memberAvatar = memberAvatar;
    this.memberInviter = memberInviter;
    this.memberMore = memberMore;
    this.memberMoreIcon = memberMoreIcon;
    this.memberName = memberName;
    this.memberRole = memberRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDndSpaceMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDndSpaceMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the inflated root. The optional parent
    // only supplies layout params, and attaching is done below with addView.
    View root = inflater.inflate(R.layout.item_dnd_space_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDndSpaceMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup overwrites id before it runs. A break therefore always leaves the failing id in
    // the variable.
    missingId: {
      id = R.id.memberAvatar;
      AvatarWithVView memberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (memberAvatar == null) {
        break missingId;
      }

      id = R.id.memberInviter;
      TextView memberInviter = ViewBindings.findChildViewById(rootView, id);
      if (memberInviter == null) {
        break missingId;
      }

      id = R.id.memberMore;
      // A view found under this id but of a type other than FrameLayout throws ClassCastException
      // on assignment rather than being treated as missing.
      FrameLayout memberMore = ViewBindings.findChildViewById(rootView, id);
      if (memberMore == null) {
        break missingId;
      }

      id = R.id.memberMoreIcon;
      ImageView memberMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (memberMoreIcon == null) {
        break missingId;
      }

      id = R.id.memberName;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.memberRole;
      TextView memberRole = ViewBindings.findChildViewById(rootView, id);
      if (memberRole == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The cast requires the root to be a
      // LinearLayout.
      return new ItemDndSpaceMemberBinding((LinearLayout) rootView, memberAvatar, memberInviter,
          memberMore, memberMoreIcon, memberName, memberRole);
    }
    // For example, if everything up to memberName is found but memberRole is not, id equals
    // R.id.memberRole. getResourceName then gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
