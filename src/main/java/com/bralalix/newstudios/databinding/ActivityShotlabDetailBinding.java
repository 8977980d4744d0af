/*
 * Binds the activity_shotlab_detail layout to typed fields. inflate builds the view tree and
 * passes its root to bind, which resolves nineteen required child views by id and returns an
 * instance holding them. Several of those views use custom classes from two packages: avatar,
 * follow button, compound-drawable text and name views. bind stops at the first id it cannot find
 * and throws a NullPointerException naming it. Every listed id must therefore be present with an
 * assignable class, and the root must be a FrameLayout.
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
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.ns.module.common.views.FollowVMButton;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public final class ActivityShotlabDetailBinding implements ViewBinding {
  /**
   * Root of the tree, exposed only through getRoot, typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * Declared as plain View, so any view class at bottom_divider satisfies bind. Only its absence
   * can fail the lookup.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final FrameLayout contentRoot;

  @NonNull
  public final FrameLayout createButton;

  @NonNull
  public final TextView createButtonText;

  @NonNull
  public final ConstraintLayout detailToolbar;

  @NonNull
  public final FrameLayout downloadButton;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final FrameLayout fullscreenPlayerContainer;

  @NonNull
  public final ImageView icRealName;

  @NonNull
  public final LinearLayout likeButton;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final FrameLayout shotlabDetailContainer;

  /**
   * This and the next three fields use custom view classes. The views at their ids must be
   * assignable to them, or bind throws a ClassCastException at the lookup.
   */
  @NonNull
  public final AvatarWithVView titleAvatar;

  @NonNull
  public final FollowVMButton titleFollowButton;

  @NonNull
  public final CompoundDrawablesTextView titleText;

  @NonNull
  public final NSCustomNameView titleUsername;

  /**
   * Private, so every instance is built by bind after all nineteen lookups succeeded. The
   * constructor itself only stores references.
   */
  private ActivityShotlabDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout bottomBar, @NonNull View bottomDivider,
      @NonNull FrameLayout contentRoot, @NonNull FrameLayout createButton,
      @NonNull TextView createButtonText, @NonNull ConstraintLayout detailToolbar,
      @NonNull FrameLayout downloadButton, @NonNull ImageView downloadIcon,
      @NonNull FrameLayout fullscreenPlayerContainer, @NonNull ImageView icRealName,
      @NonNull LinearLayout likeButton, @NonNull TextView likeCount, @NonNull ImageView likeIcon,
      @NonNull FrameLayout shotlabDetailContainer, @NonNull AvatarWithVView titleAvatar,
      @NonNull FollowVMButton titleFollowButton, @NonNull CompoundDrawablesTextView titleText,
      @NonNull NSCustomNameView titleUsername) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomBar = bottomBar;
    this.bottomDivider = bottomDivider;
    this.contentRoot = contentRoot;
    this.createButton = createButton;
    this.createButtonText = createButtonText;
    this.detailToolbar = detailToolbar;
    this.downloadButton = downloadButton;
    this.downloadIcon = downloadIcon;
    this.fullscreenPlayerContainer = fullscreenPlayerContainer;
    this.icRealName = icRealName;
    this.likeButton = likeButton;
    this.likeCount = likeCount;
    this.likeIcon = likeIcon;
    this.shotlabDetailContainer = shotlabDetailContainer;
    this.titleAvatar = titleAvatar;
    this.titleFollowButton = titleFollowButton;
    this.titleText = titleText;
    this.titleUsername = titleUsername;
  }

  /**
   * Returns the same FrameLayout that bind received, narrowed from View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShotlabDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShotlabDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root, not parent, is returned and then bound.
    // parent only supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_shotlab_detail, parent, false);
    // parent must be non-null when attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShotlabDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order and id is set before each one. On a break, id names the first
    // absent view. For example, if like_count and title_text are both absent, like_count is
    // reported.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      // Typed as View, so this lookup cannot fail by class mismatch.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.content_root;
      FrameLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.create_button;
      FrameLayout createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.create_button_text;
      TextView createButtonText = ViewBindings.findChildViewById(rootView, id);
      if (createButtonText == null) {
        break missingId;
      }

      id = R.id.detail_toolbar;
      ConstraintLayout detailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (detailToolbar == null) {
        break missingId;
      }

      id = R.id.download_button;
      FrameLayout downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.download_icon;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.fullscreen_player_container;
      FrameLayout fullscreenPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerContainer == null) {
        break missingId;
      }

      id = R.id.ic_real_name;
      ImageView icRealName = ViewBindings.findChildViewById(rootView, id);
      if (icRealName == null) {
        break missingId;
      }

      id = R.id.like_button;
      LinearLayout likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.like_icon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.shotlab_detail_container;
      FrameLayout shotlabDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (shotlabDetailContainer == null) {
        break missingId;
      }

      id = R.id.title_avatar;
      // The first lookup that uses a custom class. A view of another class at title_avatar throws
      // here instead of reaching the missing-view message.
      AvatarWithVView titleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (titleAvatar == null) {
        break missingId;
      }

      id = R.id.title_follow_button;
      FollowVMButton titleFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (titleFollowButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      CompoundDrawablesTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.title_username;
      NSCustomNameView titleUsername = ViewBindings.findChildViewById(rootView, id);
      if (titleUsername == null) {
        break missingId;
      }

      // Casting rootView requires the bound root to be a FrameLayout. A different root class
      // throws a ClassCastException even though every child was found.
      return new ActivityShotlabDetailBinding((FrameLayout) rootView, backButton, bottomBar,
          bottomDivider, contentRoot, createButton, createButtonText, detailToolbar, downloadButton,
          downloadIcon, fullscreenPlayerContainer, icRealName, likeButton, likeCount, likeIcon,
          shotlabDetailContainer, titleAvatar, titleFollowButton, titleText, titleUsername);
    }
    // The int id is resolved back to a name such as package:id/title_username, so a failure points
    // at the XML id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull contract. Callers never see a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
