/*
 * Binds the mute member selection row layout, which resembles the member selection row but uses
 * mute_-prefixed ids and has no role tag. inflate loads the layout, and bind resolves seven
 * required child views in a fixed order. bind then wraps them with the ConstraintLayout root, and
 * any missing id aborts with an exception naming the first one absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public final class ItemGroupMuteMemberSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarWithVView muteAvatar;

  /**
   * A plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View muteMemberDivider;

  @NonNull
  public final LinearLayout muteMemberText;

  @NonNull
  public final NSCustomNameView muteName;

  @NonNull
  public final TextView muteSectionName;

  @NonNull
  public final ImageView muteSelected;

  @NonNull
  public final TextView muteSubtitle;

  private ItemGroupMuteMemberSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWithVView muteAvatar, @NonNull View muteMemberDivider,
      @NonNull LinearLayout muteMemberText, @NonNull NSCustomNameView muteName,
      @NonNull TextView muteSectionName, @NonNull ImageView muteSelected,
      @NonNull TextView muteSubtitle) {
    this.rootView = rootView;
    this.muteAvatar = muteAvatar;
    this.muteMemberDivider = muteMemberDivider;
    this.muteMemberText = muteMemberText;
    this.muteName = muteName;
    this.muteSectionName = muteSectionName;
    this.muteSelected = muteSelected;
    this.muteSubtitle = muteSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMuteMemberSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMuteMemberSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned root is this row rather than parent. Passing
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_group_mute_member_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMuteMemberSelectBinding bind(@NonNull View rootView) {
    // Updated before each search, so a break leaves the missing view's id here.
    int id;
    missingId: {
      id = R.id.mute_avatar;
      AvatarWithVView muteAvatar = ViewBindings.findChildViewById(rootView, id);
      if (muteAvatar == null) {
        break missingId;
      }

      id = R.id.mute_member_divider;
      View muteMemberDivider = ViewBindings.findChildViewById(rootView, id);
      if (muteMemberDivider == null) {
        break missingId;
      }

      id = R.id.mute_member_text;
      LinearLayout muteMemberText = ViewBindings.findChildViewById(rootView, id);
      if (muteMemberText == null) {
        break missingId;
      }

      id = R.id.mute_name;
      // The lookup result is cast to NSCustomNameView on assignment, so a view of another class
      // with this id throws ClassCastException instead of the missing-id error.
      NSCustomNameView muteName = ViewBindings.findChildViewById(rootView, id);
      if (muteName == null) {
        break missingId;
      }

      id = R.id.mute_section_name;
      TextView muteSectionName = ViewBindings.findChildViewById(rootView, id);
      if (muteSectionName == null) {
        break missingId;
      }

      id = R.id.mute_selected;
      ImageView muteSelected = ViewBindings.findChildViewById(rootView, id);
      if (muteSelected == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor means all seven ids were found. For
      // example, a layout lacking only mute_subtitle fails here after six successful lookups.
      id = R.id.mute_subtitle;
      TextView muteSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (muteSubtitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemGroupMuteMemberSelectBinding((ConstraintLayout) rootView, muteAvatar,
          muteMemberDivider, muteMemberText, muteName, muteSectionName, muteSelected, muteSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
