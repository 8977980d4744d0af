/*
 * Binds a private, blurred visitor-record row: a ConstraintLayout root holding two text views, a
 * LinearLayout, a circular avatar image and a plain ImageView. inflate builds the tree from
 * item_visitor_record_private_blur_layout and passes it to bind, which resolves about,
 * about_layout, avatar_view, more and nickname in that order. The first missing id ends the
 * lookups with a NullPointerException; otherwise all five fields are set once and never change.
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

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;

public final class ItemVisitorRecordPrivateBlurLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final LinearLayout aboutLayout;

  /**
   * A CircleImageView here, unlike the AvatarWithVView other visitor rows use under the same
   * avatar_view id, so each binding only matches its own layout.
   */
  @NonNull
  public final CircleImageView avatarView;

  /**
   * The view at more is an ImageView here, not a FrameLayout, so binding a layout that has a
   * FrameLayout at this id fails with ClassCastException.
   */
  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView nickname;

  private ItemVisitorRecordPrivateBlurLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView about, @NonNull LinearLayout aboutLayout,
      @NonNull CircleImageView avatarView, @NonNull ImageView more, @NonNull TextView nickname) {
    this.rootView = rootView;
    this.about = about;
    this.aboutLayout = aboutLayout;
    this.avatarView = avatarView;
    this.more = more;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisitorRecordPrivateBlurLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied to the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisitorRecordPrivateBlurLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the view returned is the row root that bind casts, not the parent.
    View root = inflater.inflate(R.layout.item_visitor_record_private_blur_layout, parent, false);
    if (attachToParent) {
      // A caller passing attachToParent true must also pass a non-null parent, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisitorRecordPrivateBlurLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.about_layout;
      LinearLayout aboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      CircleImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws if the root is not a
      // ConstraintLayout.
      return new ItemVisitorRecordPrivateBlurLayoutBinding((ConstraintLayout) rootView, about,
          aboutLayout, avatarView, more, nickname);
    }
    // getResourceName names the missing view, for example the about_layout entry when that
    // LinearLayout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
