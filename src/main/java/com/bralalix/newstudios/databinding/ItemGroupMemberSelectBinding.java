/*
 * Binds the member selection row layout. inflate loads it, and bind resolves eight required child
 * views by id in a fixed order. bind then hands them, with the ConstraintLayout root, to the
 * private constructor, and callers reach them through the public final fields. The first missing
 * id aborts binding with an exception naming it.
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

public final class ItemGroupMemberSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View memberDivider;

  /**
   * Bound as a LinearLayout. If the layout switches this id to another container type, this
   * field's type must change too, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout memberText;

  @NonNull
  public final NSCustomNameView name;

  @NonNull
  public final TextView roleTag;

  @NonNull
  public final TextView sectionName;

  @NonNull
  public final ImageView selected;

  @NonNull
  public final TextView subtitle;

  private ItemGroupMemberSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull View memberDivider,
      @NonNull LinearLayout memberText, @NonNull NSCustomNameView name, @NonNull TextView roleTag,
      @NonNull TextView sectionName, @NonNull ImageView selected, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.memberDivider = memberDivider;
    this.memberText = memberText;
    this.name = name;
    this.roleTag = roleTag;
    this.sectionName = sectionName;
    this.selected = selected;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMemberSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMemberSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the row root. Attachment, when requested,
    // uses addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_group_member_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMemberSelectBinding bind(@NonNull View rootView) {
    // Set before each lookup; after a break it identifies the missing view.
    int id;
    missingId: {
      // Lookups go in field order and stop at the first miss. For example, if avatar and
      // member_divider are found but member_text is not, the message names member_text and the
      // remaining five ids are never searched.
      id = R.id.avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.member_divider;
      View memberDivider = ViewBindings.findChildViewById(rootView, id);
      if (memberDivider == null) {
        break missingId;
      }

      id = R.id.member_text;
      LinearLayout memberText = ViewBindings.findChildViewById(rootView, id);
      if (memberText == null) {
        break missingId;
      }

      // The generic lookup is cast to NSCustomNameView at this assignment, so a view of another
      // class under this id raises ClassCastException rather than the missing-id exception.
      id = R.id.name;
      NSCustomNameView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.role_tag;
      TextView roleTag = ViewBindings.findChildViewById(rootView, id);
      if (roleTag == null) {
        break missingId;
      }

      id = R.id.section_name;
      TextView sectionName = ViewBindings.findChildViewById(rootView, id);
      if (sectionName == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ItemGroupMemberSelectBinding((ConstraintLayout) rootView, avatar, memberDivider,
          memberText, name, roleTag, sectionName, selected, subtitle);
    }
    // Looks up the resource name so the exception text shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
