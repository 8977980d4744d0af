/*
 * Binds a visitor-record row whose ConstraintLayout root holds an avatar, a custom name view, two
 * text views and a FrameLayout wrapping an ImageView. inflate creates the tree from
 * item_visitor_record_layout and calls bind, which resolves the six children in the order about,
 * avatar_view, description, more, more_icon, nickname. A binding is built only when all six are
 * found; otherwise bind throws naming the first missing id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public final class ItemVisitorRecordLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final AvatarWithVView avatarView;

  @NonNull
  public final TextView description;

  @NonNull
  public final FrameLayout more;

  @NonNull
  public final ImageView moreIcon;

  /**
   * Typed as NSCustomNameView rather than TextView, so the layout must declare that class at
   * nickname or the lookup fails with ClassCastException.
   */
  @NonNull
  public final NSCustomNameView nickname;

  private ItemVisitorRecordLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView about, @NonNull AvatarWithVView avatarView,
      @NonNull TextView description, @NonNull FrameLayout more, @NonNull ImageView moreIcon,
      @NonNull NSCustomNameView nickname) {
    this.rootView = rootView;
    this.about = about;
    this.avatarView = avatarView;
    this.description = description;
    this.more = more;
    this.moreIcon = moreIcon;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisitorRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are dropped; use the three-argument
    // form for rows placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisitorRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the row root itself, which bind needs for its cast;
    // a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_visitor_record_layout, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisitorRecordLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Each failed lookup leaves id set to the view being sought, so the code after this block
    // always names the right view; the success path returns from inside the block.
    missingId: {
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

      id = R.id.nickname;
      // The unchecked cast inside findChildViewById makes a view of a different type at this id
      // throw ClassCastException instead of taking the missing-id path.
      NSCustomNameView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new ItemVisitorRecordLayoutBinding((ConstraintLayout) rootView, about, avatarView,
          description, more, moreIcon, nickname);
    }
    // For example, if description is absent, lookup stops at the third step and the message names
    // R.id.description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
