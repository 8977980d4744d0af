/*
 * Binds the not-logged-in item of the follow feed: a ConstraintLayout with a login button text, an
 * AvatarWithVView, a hint and a text label. inflate passes the built tree to bind. bind looks up
 * the four children by id in a fixed order and returns a binding with all of them, or throws
 * naming the first id missing.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.AppResources;
import com.ns.module.common.views.AvatarWithVView;

public final class ItemFollowNotLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView text;

  /**
   * Parameters follow the order in which bind looks the views up, not the order the fields are
   * declared in. Callers must pass loginButton before avatar.
   */
  private ItemFollowNotLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView loginButton, @NonNull AvatarWithVView avatar, @NonNull TextView hint,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.avatar = avatar;
    this.hint = hint;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowNotLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowNotLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by the addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(AppResources.Layout2.item_follow_not_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowNotLoginBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run login button, avatar, hint, text; id is updated before each one so that a
      // break leaves it on the view that failed.
      id = AppResources.Id.item_follow_login_btn;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = AppResources.Id.item_follow_not_login_avatar;
      // The generic lookup types the result as AvatarWithVView by assignment; a different view
      // type under this id would fail at the cast.
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = AppResources.Id.item_follow_not_login_hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = AppResources.Id.item_follow_not_login_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemFollowNotLoginBinding((ConstraintLayout) rootView, loginButton, avatar, hint,
          text);
    }
    // Reached only through a break. For example, if the login button and avatar are found but the
    // hint is not, the hint's resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
