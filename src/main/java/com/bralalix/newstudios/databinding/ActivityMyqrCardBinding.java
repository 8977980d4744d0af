/*
 * Binds the activity_myqr_card layout: a FrameLayout root holding avatar images, text views, a QR
 * image, a save text view, a screenshot container and an included not-logged-in item. bind walks
 * twelve ids in declaration order and stops at the first missing one, throwing with its resource
 * name. Otherwise it hands every view to the private constructor, so the fields are set once and
 * never reassigned. The included item is wrapped in its own ItemFollowNotLoginBinding rather than
 * exposed as a raw view.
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

import com.bralalix.newstudios.R;
import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;

public final class ActivityMyqrCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final CircleImageView avatarLevel;

  /**
   * Typed only as View, so callers must cast before using any subclass behaviour.
   */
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
   * A nested binding built from the view found under my_qr_card_not_login, so its children are
   * reached through that object's own fields.
   */
  @NonNull
  public final ItemFollowNotLoginBinding notLoginItem;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView save;

  /**
   * Found by screenshot_container, the one id here without the my_qr_card_ prefix.
   */
  @NonNull
  public final ConstraintLayout screenshotContainer;

  private ActivityMyqrCardBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView avatar,
      @NonNull CircleImageView avatarLevel, @NonNull View background, @NonNull View cornerLayout,
      @NonNull TextView description, @NonNull ImageView logo, @NonNull TextView logoTips,
      @NonNull CompoundDrawablesTextView nickname, @NonNull ItemFollowNotLoginBinding notLoginItem,
      @NonNull ImageView qrCode, @NonNull TextView save,
      @NonNull ConstraintLayout screenshotContainer) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarLevel = avatarLevel;
    this.background = background;
    this.cornerLayout = cornerLayout;
    this.description = description;
    this.logo = logo;
    this.logoTips = logoTips;
    this.nickname = nickname;
    this.notLoginItem = notLoginItem;
    this.qrCode = qrCode;
    this.save = save;
    this.screenshotContainer = screenshotContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyqrCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyqrCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout's own top view, which bind needs; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_myqr_card, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyqrCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the exception then names.
    int id;
    missingId: {
      id = R.id.my_qr_card_avatar;
      CircleImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.my_qr_card_avatar_level;
      CircleImageView avatarLevel = rootView.findViewById(id);
      if (avatarLevel == null) {
        break missingId;
      }

      id = R.id.my_qr_card_bg;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.my_qr_card_corner_layout;
      View cornerLayout = rootView.findViewById(id);
      if (cornerLayout == null) {
        break missingId;
      }

      id = R.id.my_qr_card_description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.my_qr_card_logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.my_qr_card_logo_tips;
      TextView logoTips = rootView.findViewById(id);
      if (logoTips == null) {
        break missingId;
      }

      id = R.id.my_qr_card_nickname;
      CompoundDrawablesTextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      // The not-login view is null-checked before it is handed to the nested bind, which takes it
      // as a non-null root.
      id = R.id.my_qr_card_not_login;
      View notLoginView = rootView.findViewById(id);
      if (notLoginView == null) {
        break missingId;
      }
      // Anything the nested bind throws for its own missing children propagates from here
      // unchanged; nothing in this block catches it.
      ItemFollowNotLoginBinding notLoginItem = ItemFollowNotLoginBinding.bind(notLoginView);

      id = R.id.my_qr_card_qr;
      ImageView qrCode = rootView.findViewById(id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.my_qr_card_save;
      TextView save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.screenshot_container;
      ConstraintLayout screenshotContainer = rootView.findViewById(id);
      if (screenshotContainer == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. The arguments must follow the constructor's
      // parameter order exactly, because several share the types View, TextView and ImageView, and
      // a swap would still compile.
      return new ActivityMyqrCardBinding((FrameLayout) rootView, avatar, avatarLevel, background,
          cornerLayout, description, logo, logoTips, nickname, notLoginItem, qrCode, save,
          screenshotContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
