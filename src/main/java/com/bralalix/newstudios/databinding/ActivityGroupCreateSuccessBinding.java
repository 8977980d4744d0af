/*
 * Gives typed access to R.layout.activity_group_create_success, whose root is a ConstraintLayout
 * rather than a FrameLayout. inflate creates the view tree and passes its root to bind, which
 * finds nine required children in order and hands them to the private constructor; getRoot then
 * returns the ConstraintLayout. Two children have custom view types, CircleImageView under
 * success_group_avatar and GroupAvatarView under success_group_avatar_default, so the layout must
 * place views of those types at those ids. A missing child makes bind throw a NullPointerException
 * naming its id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.group.GroupAvatarView;

public final class ActivityGroupCreateSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout enterGroup;

  @NonNull
  public final TextView inviteFriend;

  @NonNull
  public final LinearLayout successCard;

  /**
   * Bound alongside successGroupAvatarDefault. bind requires both views, so a layout lacking
   * either one cannot produce a binding.
   */
  @NonNull
  public final CircleImageView successGroupAvatar;

  @NonNull
  public final GroupAvatarView successGroupAvatarDefault;

  @NonNull
  public final TextView successGroupIntro;

  @NonNull
  public final TextView successGroupName;

  @NonNull
  public final TextView successSystemMessage;

  @NonNull
  public final TextView successTitle;

  /**
   * Private. Only bind calls it, after each view has passed its null check.
   */
  private ActivityGroupCreateSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout enterGroup, @NonNull TextView inviteFriend,
      @NonNull LinearLayout successCard, @NonNull CircleImageView successGroupAvatar,
      @NonNull GroupAvatarView successGroupAvatarDefault, @NonNull TextView successGroupIntro,
      @NonNull TextView successGroupName, @NonNull TextView successSystemMessage,
      @NonNull TextView successTitle) {
    this.rootView = rootView;
    this.enterGroup = enterGroup;
    this.inviteFriend = inviteFriend;
    this.successCard = successCard;
    this.successGroupAvatar = successGroupAvatar;
    this.successGroupAvatarDefault = successGroupAvatarDefault;
    this.successGroupIntro = successGroupIntro;
    this.successGroupName = successGroupName;
    this.successSystemMessage = successSystemMessage;
    this.successTitle = successTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupCreateSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupCreateSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only provides layout parameters and the
    // returned view is the layout's root, which bind expects.
    View root = inflater.inflate(R.layout.activity_group_create_success, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers asking to attach must
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupCreateSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.enter_group;
      LinearLayout enterGroup = ViewBindings.findChildViewById(rootView, id);
      if (enterGroup == null) {
        break missingId;
      }

      id = R.id.invite_friend;
      TextView inviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriend == null) {
        break missingId;
      }

      id = R.id.success_card;
      LinearLayout successCard = ViewBindings.findChildViewById(rootView, id);
      if (successCard == null) {
        break missingId;
      }

      id = R.id.success_group_avatar;
      CircleImageView successGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (successGroupAvatar == null) {
        break missingId;
      }

      // If this id resolves to a view that is not a GroupAvatarView, the assignment throws
      // ClassCastException rather than reaching the null check.
      id = R.id.success_group_avatar_default;
      GroupAvatarView successGroupAvatarDefault = ViewBindings.findChildViewById(rootView, id);
      if (successGroupAvatarDefault == null) {
        break missingId;
      }

      id = R.id.success_group_intro;
      TextView successGroupIntro = ViewBindings.findChildViewById(rootView, id);
      if (successGroupIntro == null) {
        break missingId;
      }

      id = R.id.success_group_name;
      TextView successGroupName = ViewBindings.findChildViewById(rootView, id);
      if (successGroupName == null) {
        break missingId;
      }

      id = R.id.success_system_message;
      TextView successSystemMessage = ViewBindings.findChildViewById(rootView, id);
      if (successSystemMessage == null) {
        break missingId;
      }

      id = R.id.success_title;
      TextView successTitle = ViewBindings.findChildViewById(rootView, id);
      if (successTitle == null) {
        break missingId;
      }

      // All nine children are found by this point. The root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new ActivityGroupCreateSuccessBinding((ConstraintLayout) rootView, enterGroup,
          inviteFriend, successCard, successGroupAvatar, successGroupAvatarDefault,
          successGroupIntro, successGroupName, successSystemMessage, successTitle);
    }
    // For example, if every view through success_group_name is found but success_system_message is
    // not, id holds success_system_message here and success_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
