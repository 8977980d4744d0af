/*
 * Gives typed access to the thirteen child views of the bookmark resource dialog layout so callers
 * can fill them without id lookups. The inflate overloads inflate
 * R.layout.dialog_bookmark_resource and pass its root to bind, and bind can also be called on a
 * view inflated elsewhere. bind checks the ids in a fixed order and throws on the first one
 * missing, so a returned binding has every field set.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.dorrono.libs.views.RoundRectImageView;
import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

public final class DialogBookmarkResourceBinding implements ViewBinding {
  /**
   * Root passed to bind and cast to ConstraintLayout there. A root of another type throws
   * ClassCastException once every child lookup has passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final RoundRectImageView bg;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final RoundRectRelativeLayout coverContainer;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView likedCount;

  @NonNull
  public final TextView primaryBtn;

  @NonNull
  public final TextView secondaryBtn;

  @NonNull
  public final TextView titleSuffix;

  /**
   * Typed as NSCustomNameView rather than TextView, so the view under R.id.title_text must be of
   * that class, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final NSCustomNameView titleText;

  @NonNull
  public final TextView viewedCount;

  /**
   * Private, so the only way to build one is through bind after all thirteen lookups have returned
   * non-null views.
   */
  private DialogBookmarkResourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull RoundRectImageView bg,
      @NonNull RoundRectImageView cover, @NonNull RoundRectRelativeLayout coverContainer,
      @NonNull TextView descText, @NonNull TextView duration, @NonNull ConstraintLayout header,
      @NonNull TextView likedCount, @NonNull TextView primaryBtn, @NonNull TextView secondaryBtn,
      @NonNull TextView titleSuffix, @NonNull NSCustomNameView titleText,
      @NonNull TextView viewedCount) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bg = bg;
    this.cover = cover;
    this.coverContainer = coverContainer;
    this.descText = descText;
    this.duration = duration;
    this.header = header;
    this.likedCount = likedCount;
    this.primaryBtn = primaryBtn;
    this.secondaryBtn = secondaryBtn;
    this.titleSuffix = titleSuffix;
    this.titleText = titleText;
    this.viewedCount = viewedCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static DialogBookmarkResourceBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that it still names the failed id when control breaks out.
    int id;
    missingId: {
      id = R.id.avatar;
      // The generic lookup result is cast to the local variable's type, so a view of the wrong
      // class under an id throws ClassCastException instead of the missing-view error.
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bg;
      RoundRectImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_container;
      RoundRectRelativeLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.desc_text;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.liked_count;
      TextView likedCount = ViewBindings.findChildViewById(rootView, id);
      if (likedCount == null) {
        break missingId;
      }

      id = R.id.primary_btn;
      TextView primaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (primaryBtn == null) {
        break missingId;
      }

      id = R.id.secondary_btn;
      TextView secondaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondaryBtn == null) {
        break missingId;
      }

      id = R.id.title_suffix;
      TextView titleSuffix = ViewBindings.findChildViewById(rootView, id);
      if (titleSuffix == null) {
        break missingId;
      }

      id = R.id.title_text;
      NSCustomNameView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewed_count;
      TextView viewedCount = ViewBindings.findChildViewById(rootView, id);
      if (viewedCount == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which is alphabetical by field name after the
      // root.
      return new DialogBookmarkResourceBinding((ConstraintLayout) rootView, avatar, bg, cover,
          coverContainer, descText, duration, header, likedCount, primaryBtn, secondaryBtn,
          titleSuffix, titleText, viewedCount);
    }
    // Example: if cover_container is absent, avatar, bg and cover are found, id is left as
    // R.id.cover_container, and the message ends with that resource's name, in the form
    // package:id/cover_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogBookmarkResourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookmarkResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root and not the parent. A
    // given parent only supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.dialog_bookmark_resource, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
