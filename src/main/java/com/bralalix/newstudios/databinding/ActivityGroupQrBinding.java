/*
 * Binds the activity_group_qr layout to eleven typed fields under a ConstraintLayout root. The
 * inflate overloads create the tree from that layout and pass it to bind. bind resolves each child
 * by ID in declaration order and throws a NullPointerException naming the first ID it cannot find.
 * Only after every lookup succeeds does the private constructor store the references, so callers
 * never get a binding with null fields.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.group.GroupAvatarView;

public final class ActivityGroupQrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView qrAvatar;

  /**
   * The two FrameLayout fields, qrAvatarContainer and qrCodeContainer, have the same type, so
   * mixing up their IDs in the layout would not fail the cast.
   */
  @NonNull
  public final FrameLayout qrAvatarContainer;

  @NonNull
  public final GroupAvatarView qrAvatarDefault;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final FrameLayout qrCodeContainer;

  /**
   * A ConstraintLayout of its own, separate from the root ConstraintLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout qrContent;

  @NonNull
  public final TextView qrDisabled;

  @NonNull
  public final TextView qrExpireHint;

  @NonNull
  public final TextView qrGroupName;

  /**
   * Typed as TextView, not Button, so only TextView methods are available on it without a cast.
   */
  @NonNull
  public final TextView qrSave;

  /**
   * The ScrollView is found by ID below the root, so it is a child of the ConstraintLayout root
   * and not the root itself.
   */
  @NonNull
  public final ScrollView qrScroll;

  private ActivityGroupQrBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView qrAvatar, @NonNull FrameLayout qrAvatarContainer,
      @NonNull GroupAvatarView qrAvatarDefault, @NonNull ImageView qrCode,
      @NonNull FrameLayout qrCodeContainer, @NonNull ConstraintLayout qrContent,
      @NonNull TextView qrDisabled, @NonNull TextView qrExpireHint, @NonNull TextView qrGroupName,
      @NonNull TextView qrSave, @NonNull ScrollView qrScroll) {
    this.rootView = rootView;
    this.qrAvatar = qrAvatar;
    this.qrAvatarContainer = qrAvatarContainer;
    this.qrAvatarDefault = qrAvatarDefault;
    this.qrCode = qrCode;
    this.qrCodeContainer = qrCodeContainer;
    this.qrContent = qrContent;
    this.qrDisabled = qrDisabled;
    this.qrExpireHint = qrExpireHint;
    this.qrGroupName = qrGroupName;
    this.qrSave = qrSave;
    this.qrScroll = qrScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attachment, so the caller places getRoot into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_group_qr, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupQrBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup, so the message after the labelled block names the first missing
    // view.
    int id;
    // Eleven lookups run in field order, and any null leaves the block at once. For example, if
    // qr_avatar, qr_avatar_container and qr_avatar_default are found but qr_code is not, id holds
    // R.id.qr_code and the remaining seven IDs are not searched.
    missingId: {
      id = R.id.qr_avatar;
      // Searches descendants of rootView; the assignment casts the generic result, so a different
      // view class under this ID throws ClassCastException.
      CircleImageView qrAvatar = ViewBindings.findChildViewById(rootView, id);
      if (qrAvatar == null) {
        break missingId;
      }

      id = R.id.qr_avatar_container;
      FrameLayout qrAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrAvatarContainer == null) {
        break missingId;
      }

      id = R.id.qr_avatar_default;
      GroupAvatarView qrAvatarDefault = ViewBindings.findChildViewById(rootView, id);
      if (qrAvatarDefault == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.qr_code_container;
      FrameLayout qrCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeContainer == null) {
        break missingId;
      }

      id = R.id.qr_content;
      ConstraintLayout qrContent = ViewBindings.findChildViewById(rootView, id);
      if (qrContent == null) {
        break missingId;
      }

      id = R.id.qr_disabled;
      TextView qrDisabled = ViewBindings.findChildViewById(rootView, id);
      if (qrDisabled == null) {
        break missingId;
      }

      id = R.id.qr_expire_hint;
      TextView qrExpireHint = ViewBindings.findChildViewById(rootView, id);
      if (qrExpireHint == null) {
        break missingId;
      }

      id = R.id.qr_group_name;
      TextView qrGroupName = ViewBindings.findChildViewById(rootView, id);
      if (qrGroupName == null) {
        break missingId;
      }

      id = R.id.qr_save;
      TextView qrSave = ViewBindings.findChildViewById(rootView, id);
      if (qrSave == null) {
        break missingId;
      }

      id = R.id.qr_scroll;
      ScrollView qrScroll = ViewBindings.findChildViewById(rootView, id);
      if (qrScroll == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new ActivityGroupQrBinding((ConstraintLayout) rootView, qrAvatar, qrAvatarContainer,
          qrAvatarDefault, qrCode, qrCodeContainer, qrContent, qrDisabled, qrExpireHint,
          qrGroupName, qrSave, qrScroll);
    }
    // Turns the numeric ID into its package:type/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
