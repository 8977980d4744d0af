/*
 * Resolves the QR-card layout into typed fields: two avatar images, background and corner views,
 * texts, a logo, a QR image, a save text, a screenshot container and a nested binding for the
 * not-logged-in block. inflate builds the tree from ResourceIds.Layout2.activity_myqr_card and
 * passes it to bind. bind checks twelve child ids in a fixed order and either returns a complete
 * holder or throws, naming the first id it could not find.
 */
package com.ns.module.common.databinding;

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

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;

/**
 * Only bind creates instances, through the private constructor, so no field is null in a returned
 * holder.
 */
public final class ActivityMyqrCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final CircleImageView avatarLevel;

  @NonNull
  public final View background;

  @NonNull
  public final View cornerLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView logoTips;

  @NonNull
  public final CompoundDrawablesTextView nickname;

  /**
   * Holds the object that ItemFollowNotLoginBinding.bind returns for the my_qr_card_not_login
   * view, not the view itself.
   */
  @NonNull
  public final com.ns.module.common.databinding.ItemFollowNotLoginBinding notLogin;

  @NonNull
  public final ImageView qr;

  @NonNull
  public final TextView save;

  @NonNull
  public final ConstraintLayout screenshotContainer;

  private ActivityMyqrCardBinding(@NonNull FrameLayout root, @NonNull CircleImageView avatar,
      @NonNull CircleImageView avatarLevel, @NonNull View background, @NonNull View cornerLayout,
      @NonNull TextView description, @NonNull ImageView logo, @NonNull TextView logoTips,
      @NonNull CompoundDrawablesTextView nickname,
      @NonNull com.ns.module.common.databinding.ItemFollowNotLoginBinding notLogin,
      @NonNull ImageView qr, @NonNull TextView save,
      @NonNull ConstraintLayout screenshotContainer) {
    this.root = root;
    this.avatar = avatar;
    this.avatarLevel = avatarLevel;
    this.background = background;
    this.cornerLayout = cornerLayout;
    this.description = description;
    this.logo = logo;
    this.logoTips = logoTips;
    this.nickname = nickname;
    this.notLogin = notLogin;
    this.qr = qr;
    this.save = save;
    this.screenshotContainer = screenshotContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMyqrCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyqrCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, because attachment is passed as false. The
    // addView below does the attaching, and it throws if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(ResourceIds.Layout2.activity_myqr_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyqrCardBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the id of the first missing one is reported.
    int id;
    // Each step writes id before its lookup, so when a break leaves the block, id names exactly
    // the view that was missing. For example, if both avatar and qr are absent, the avatar's id is
    // reported, because the checks stop at the first null.
    missingId: {
      id = ResourceIds.Id.my_qr_card_avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.my_qr_card_avatar_level;
      CircleImageView avatarLevel = ViewBindings.findChildViewById(rootView, id);
      if (avatarLevel == null) {
        break missingId;
      }

      id = ResourceIds.Id.my_qr_card_bg;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ResourceIds.Id.my_qr_card_corner_layout;
      View cornerLayout = ViewBindings.findChildViewById(rootView, id);
      if (cornerLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.my_qr_card_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.Id.my_qr_card_logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ResourceIds.Id.my_qr_card_logo_tips;
      TextView logoTips = ViewBindings.findChildViewById(rootView, id);
      if (logoTips == null) {
        break missingId;
      }

      id = ResourceIds.Id.my_qr_card_nickname;
      CompoundDrawablesTextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = ResourceIds.Id.my_qr_card_not_login;
      View notLogin = ViewBindings.findChildViewById(rootView, id);
      if (notLogin == null) {
        break missingId;
      }
      // The nested bind runs only after the not-login view itself is found. A missing container is
      // therefore reported under my_qr_card_not_login before the nested binding is reached.
      ItemFollowNotLoginBinding binding_notLogin = ItemFollowNotLoginBinding.bind(notLogin);

      id = ResourceIds.Id.my_qr_card_qr;
      ImageView qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      id = ResourceIds.Id.my_qr_card_save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = ResourceIds.Id.screenshot_container;
      ConstraintLayout screenshotContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenshotContainer == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout. A different root type
      // throws ClassCastException here even when all twelve children were found.
      return new ActivityMyqrCardBinding((FrameLayout) rootView, avatar, avatarLevel, background,
          cornerLayout, description, logo, logoTips, nickname, binding_notLogin, qr, save,
          screenshotContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
