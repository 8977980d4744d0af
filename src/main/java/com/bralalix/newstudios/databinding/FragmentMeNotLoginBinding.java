/*
 * Binds the fragment_me_not_login layout, a FrameLayout root with a ConstraintLayout container, an
 * avatar view, hint and text views, a login button, a settings icon and a toolbar. inflate builds
 * the tree and hands its root to bind. bind checks the seven children in declaration order and
 * returns a holder with all of them, or throws with the first id it could not find.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.R;

public final class FragmentMeNotLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AvatarWithVView itemFollowNotLoginAvatar;

  @NonNull
  public final TextView itemFollowNotLoginHint;

  @NonNull
  public final TextView itemFollowNotLoginText;

  /**
   * Declared as TextView, so the view under login_btn must be a TextView or a subclass; a Button
   * qualifies since it extends TextView.
   */
  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final ImageView messageSetting;

  /**
   * This is the appcompat Toolbar, not android.widget.Toolbar; the view under message_toolbar must
   * be of the appcompat class, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Toolbar messageToolbar;

  /**
   * Private, so only bind constructs it, and only after all seven lookups returned non-null.
   */
  private FragmentMeNotLoginBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AvatarWithVView itemFollowNotLoginAvatar,
      @NonNull TextView itemFollowNotLoginHint, @NonNull TextView itemFollowNotLoginText,
      @NonNull TextView loginBtn, @NonNull ImageView messageSetting,
      @NonNull Toolbar messageToolbar) {
    this.root = rootView;
    this.container = container;
    this.itemFollowNotLoginAvatar = itemFollowNotLoginAvatar;
    this.itemFollowNotLoginHint = itemFollowNotLoginHint;
    this.itemFollowNotLoginText = itemFollowNotLoginText;
    this.loginBtn = loginBtn;
    this.messageSetting = messageSetting;
    this.messageToolbar = messageToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMeNotLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeNotLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation, but attachment waits for the check below,
    // which calls addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_me_not_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeNotLoginBinding bind(@NonNull View rootView) {
    // On failure, id names the view that was not found.
    int id;
    missingId: {
      // container is found by id below the root, so it is a child ConstraintLayout, distinct from
      // the FrameLayout returned by getRoot.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        id = R.id.container;
        break missingId;
      }

      AvatarWithVView itemFollowNotLoginAvatar = ViewBindings.findChildViewById(rootView, R.id.item_follow_not_login_avatar);
      if (itemFollowNotLoginAvatar == null) {
        id = R.id.item_follow_not_login_avatar;
        break missingId;
      }

      TextView itemFollowNotLoginHint = ViewBindings.findChildViewById(rootView, R.id.item_follow_not_login_hint);
      if (itemFollowNotLoginHint == null) {
        id = R.id.item_follow_not_login_hint;
        break missingId;
      }

      TextView itemFollowNotLoginText = ViewBindings.findChildViewById(rootView, R.id.item_follow_not_login_text);
      if (itemFollowNotLoginText == null) {
        id = R.id.item_follow_not_login_text;
        break missingId;
      }

      TextView loginBtn = ViewBindings.findChildViewById(rootView, R.id.login_btn);
      if (loginBtn == null) {
        id = R.id.login_btn;
        break missingId;
      }

      ImageView messageSetting = ViewBindings.findChildViewById(rootView, R.id.message_setting);
      if (messageSetting == null) {
        id = R.id.message_setting;
        break missingId;
      }

      Toolbar messageToolbar = ViewBindings.findChildViewById(rootView, R.id.message_toolbar);
      if (messageToolbar == null) {
        id = R.id.message_toolbar;
        break missingId;
      }

      // The root cast requires the layout's top view to be a FrameLayout; it runs only after every
      // child was found.
      return new FragmentMeNotLoginBinding((FrameLayout) rootView, container,
          itemFollowNotLoginAvatar, itemFollowNotLoginHint, itemFollowNotLoginText, loginBtn,
          messageSetting, messageToolbar);
    }
    // For example, with login_btn absent, the container, avatar, hint and text views were found.
    // message_setting and message_toolbar are never searched, and the message ends with the
    // login_btn resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
