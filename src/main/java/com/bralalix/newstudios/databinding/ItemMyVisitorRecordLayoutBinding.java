/*
 * Binds a visitor record row, a ConstraintLayout whose eight named children become final fields.
 * bind checks each id in turn and throws a NullPointerException naming the first one it cannot
 * find. Only a full set reaches the private constructor. Both inflate overloads create the tree
 * and hand it to bind. A binding from either path therefore has the same guarantees as one made
 * from an existing view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

/**
 * {@link ViewBinding} for {@link R.layout#item_my_visitor_record_layout}: a ConstraintLayout root
 * for a visitor record row.
 */
public final class ItemMyVisitorRecordLayoutBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView about;

  @NonNull public final AvatarWithVView avatarView;

  @NonNull public final TextView description;

  @NonNull public final FrameLayout more;

  @NonNull public final ImageView moreIcon;

  @NonNull public final LinearLayout moreLayout;

  /**
   * The NSCustomNameView type is enforced by the cast implied in bind's generic lookup, so a plain
   * TextView under nickname would throw a ClassCastException.
   */
  @NonNull public final NSCustomNameView nickname;

  @NonNull public final ImageView privateIcon;

  /**
   * Takes the views in the order bind finds them; only bind calls it.
   */
  private ItemMyVisitorRecordLayoutBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView about,
      @NonNull AvatarWithVView avatarView,
      @NonNull TextView description,
      @NonNull FrameLayout more,
      @NonNull ImageView moreIcon,
      @NonNull LinearLayout moreLayout,
      @NonNull NSCustomNameView nickname,
      @NonNull ImageView privateIcon) {
    this.rootView = rootView;
    this.about = about;
    this.avatarView = avatarView;
    this.description = description;
    this.more = more;
    this.moreIcon = moreIcon;
    this.moreLayout = moreLayout;
    this.nickname = nickname;
    this.privateIcon = privateIcon;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyVisitorRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout parameters built from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyVisitorRecordLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps its return value the item root instead of the parent. A
    // true attachToParent then adds the root itself and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_my_visitor_record_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyVisitorRecordLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The eight lookups run in field order. If more_layout is the only absent id, about through
    // more_icon succeed and the sixth lookup breaks with id set to R.id.more_layout.
    missingId:
    {
      id = R.id.about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      AvatarWithVView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.more;
      FrameLayout more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.more_icon;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.more_layout;
      LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.nickname;
      NSCustomNameView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.private_icon;
      ImageView privateIcon = ViewBindings.findChildViewById(rootView, id);
      if (privateIcon == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, after all lookups, so a wrong root type
      // fails only after every id check passes.
      return new ItemMyVisitorRecordLayoutBinding(
          (ConstraintLayout) rootView,
          about,
          avatarView,
          description,
          more,
          moreIcon,
          moreLayout,
          nickname,
          privateIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
