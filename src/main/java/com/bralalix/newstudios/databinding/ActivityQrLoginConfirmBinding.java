/*
 * Gives typed access to the views of the QR login confirmation layout. inflate builds the view
 * tree and hands its root to bind. bind looks up ten child views by id and stores them in public
 * final fields. It stops at the first id it cannot find and throws instead of returning a partly
 * filled object, so every field of a returned instance is non-null. Callers reach the whole tree
 * through getRoot.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.CircleImageView;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;

public final class ActivityQrLoginConfirmBinding implements ViewBinding {
  /**
   * Kept private and typed as FrameLayout because bind casts the layout root to that type; callers
   * get it through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final LinearLayout bottomActions;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final TextView device;

  @NonNull
  public final TextView location;

  @NonNull
  public final NSCustomNameView nickname;

  @NonNull
  public final TextView protocol;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it just stores the
   * references.
   */
  private ActivityQrLoginConfirmBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView avatar,
      @NonNull LinearLayout bottomActions, @NonNull TextView cancel, @NonNull ImageButton close,
      @NonNull TextView confirm, @NonNull NestedScrollView contentScroll, @NonNull TextView device,
      @NonNull TextView location, @NonNull NSCustomNameView nickname, @NonNull TextView protocol) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bottomActions = bottomActions;
    this.cancel = cancel;
    this.close = close;
    this.confirm = confirm;
    this.contentScroll = contentScroll;
    this.device = device;
    this.location = location;
    this.nickname = nickname;
    this.protocol = protocol;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrLoginConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrLoginConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the layout's own root rather than the parent,
    // which is what bind needs; a non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_qr_login_confirm, parent, false);
    // A true attachToParent requires a non-null parent, because parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrLoginConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still naming that view. For example, if
    // avatar is found but bottom_actions is not, id is R.id.bottom_actions and later lookups are
    // skipped, so only the first missing view is reported.
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bottom_actions;
      LinearLayout bottomActions = ViewBindings.findChildViewById(rootView, id);
      if (bottomActions == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.device;
      TextView device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.nickname;
      NSCustomNameView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.protocol;
      TextView protocol = ViewBindings.findChildViewById(rootView, id);
      if (protocol == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ActivityQrLoginConfirmBinding((FrameLayout) rootView, avatar, bottomActions, cancel,
          close, confirm, contentScroll, device, location, nickname, protocol);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
