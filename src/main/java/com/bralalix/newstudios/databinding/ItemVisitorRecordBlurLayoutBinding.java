/*
 * Binds a blurred visitor-record row whose ConstraintLayout root holds an avatar view and a
 * FrameLayout wrapping an ImageView. inflate builds the tree and bind looks up avatar_view, more
 * and more_icon in that order, throwing a NullPointerException that names the first missing id.
 * The three public fields are set once in the private constructor and never change.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.R;

public final class ItemVisitorRecordBlurLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarWithVView avatarView;

  /**
   * The FrameLayout and the icon inside it are separate required views, so both ids must exist in
   * the layout.
   */
  @NonNull
  public final FrameLayout more;

  @NonNull
  public final ImageView moreIcon;

  private ItemVisitorRecordBlurLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWithVView avatarView, @NonNull FrameLayout more,
      @NonNull ImageView moreIcon) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.more = more;
    this.moreIcon = moreIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisitorRecordBlurLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_ attributes are lost; inside a list, pass the parent
    // through the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisitorRecordBlurLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the row root that bind casts; a non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_visitor_record_blur_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisitorRecordBlurLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.avatar_view;
      AvatarWithVView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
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

      // The cast throws ClassCastException if the root of item_visitor_record_blur_layout is not a
      // ConstraintLayout.
      return new ItemVisitorRecordBlurLayoutBinding((ConstraintLayout) rootView, avatarView, more,
          moreIcon);
    }
    // getResourceName reports the id by its resource name, for example the more_icon entry when
    // that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
