/*
 * Gives typed access to the user info share layout: a ConstraintLayout root with a background
 * image, a CircleImageView avatar and level icon, a brand icon, a QR code image and five text
 * views for nickname, occupation address, personalized sign, tip and title. Both inflate methods
 * end in bind, which looks up each child by id in a fixed order and builds the object only when
 * all are found. The root is exposed twice, through getRoot() and as shareLayout, which are the
 * same object.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;
import com.dorrono.libs.views.CircleImageView;

public final class UserinfoShareLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView brandIcon;

  @NonNull
  public final ConstraintLayout shareLayout;

  @NonNull
  public final CircleImageView levelIcon;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView occupationAddress;

  @NonNull
  public final TextView personalizedSign;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  /**
   * Several arguments share a type (ImageView, CircleImageView, TextView), so swapping two of them
   * here or in the call from bind would still compile while binding the wrong views to the fields.
   */
  private UserinfoShareLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull CircleImageView avatar,
      @NonNull ImageView brandIcon, @NonNull ConstraintLayout shareLayout,
      @NonNull CircleImageView levelIcon, @NonNull TextView nickname,
      @NonNull TextView occupationAddress, @NonNull TextView personalizedSign,
      @NonNull ImageView qrCode, @NonNull TextView tip, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.avatar = avatar;
    this.brandIcon = brandIcon;
    this.shareLayout = shareLayout;
    this.levelIcon = levelIcon;
    this.nickname = nickname;
    this.occupationAddress = occupationAddress;
    this.personalizedSign = personalizedSign;
    this.qrCode = qrCode;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserinfoShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation; adding happens afterwards through
   * addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static UserinfoShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.userinfo_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserinfoShareLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id holds the id of the last attempted lookup, and a break leaves it at the first missing
    // view. For example, a layout that lacks userinfo_share_qr_code but has every view checked
    // before it reports that name.
    missingId: {
      id = R.id.userinfo_background_imageview;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.userinfo_share_avatar;
      CircleImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.userinfo_share_brand;
      ImageView brandIcon = rootView.findViewById(id);
      if (brandIcon == null) {
        break missingId;
      }

      // shareLayout is the root itself, taken by cast rather than by id, so it can never be
      // reported missing and id is not changed here. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      ConstraintLayout shareLayout = (ConstraintLayout) rootView;

      id = R.id.userinfo_share_level;
      CircleImageView levelIcon = rootView.findViewById(id);
      if (levelIcon == null) {
        break missingId;
      }

      id = R.id.userinfo_share_nickname;
      TextView nickname = rootView.findViewById(id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.userinfo_share_occupation_address;
      TextView occupationAddress = rootView.findViewById(id);
      if (occupationAddress == null) {
        break missingId;
      }

      id = R.id.userinfo_share_personalized_sign;
      TextView personalizedSign = rootView.findViewById(id);
      if (personalizedSign == null) {
        break missingId;
      }

      id = R.id.userinfo_share_qr_code;
      ImageView qrCode = rootView.findViewById(id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.userinfo_share_tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.userinfo_share_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new UserinfoShareLayoutBinding((ConstraintLayout) rootView, backgroundImage, avatar,
          brandIcon, shareLayout, levelIcon, nickname, occupationAddress, personalizedSign, qrCode,
          tip, title);
    }
    // The resource name is looked up only on failure, through the root's resources, and becomes
    // part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
