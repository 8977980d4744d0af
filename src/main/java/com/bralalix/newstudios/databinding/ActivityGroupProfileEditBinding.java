/*
 * Binds the activity_group_profile_edit layout to twelve typed fields under a FrameLayout root. By
 * ID prefix, the views fall into avatar, name and intro groups, each with an arrow ImageView and a
 * row container. The avatar IDs also cover a CircleImageView, a GroupAvatarView and a FrameLayout.
 * inflate builds the tree, and bind looks up every child by ID in declaration order, throwing a
 * NullPointerException that names the first missing ID. Only when all are found does the private
 * constructor store the references.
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

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.group.GroupAvatarView;

public final class ActivityGroupProfileEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as CircleImageView, so the view under profile_avatar must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView profileAvatar;

  @NonNull
  public final ImageView profileAvatarArrow;

  @NonNull
  public final FrameLayout profileAvatarContainer;

  /**
   * Typed as GroupAvatarView and held apart from profileAvatar, so both avatar views must exist in
   * the layout under their own IDs.
   */
  @NonNull
  public final GroupAvatarView profileAvatarDefault;

  @NonNull
  public final LinearLayout profileAvatarRow;

  @NonNull
  public final TextView profileIntro;

  @NonNull
  public final ImageView profileIntroArrow;

  @NonNull
  public final TextView profileIntroLabel;

  /**
   * Unlike the name and avatar rows, which are LinearLayouts, the intro row is a ConstraintLayout.
   * Changing a row's type in the layout means changing the matching field and bind's local type
   * too.
   */
  @NonNull
  public final ConstraintLayout profileIntroRow;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final ImageView profileNameArrow;

  @NonNull
  public final LinearLayout profileNameRow;

  /**
   * Only stores the arguments; all null checks happen in bind before this is called.
   */
  private ActivityGroupProfileEditBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView profileAvatar, @NonNull ImageView profileAvatarArrow,
      @NonNull FrameLayout profileAvatarContainer,
      @NonNull GroupAvatarView profileAvatarDefault, @NonNull LinearLayout profileAvatarRow,
      @NonNull TextView profileIntro, @NonNull ImageView profileIntroArrow,
      @NonNull TextView profileIntroLabel, @NonNull ConstraintLayout profileIntroRow,
      @NonNull TextView profileName, @NonNull ImageView profileNameArrow,
      @NonNull LinearLayout profileNameRow) {
    this.rootView = rootView;
    this.profileAvatar = profileAvatar;
    this.profileAvatarArrow = profileAvatarArrow;
    this.profileAvatarContainer = profileAvatarContainer;
    this.profileAvatarDefault = profileAvatarDefault;
    this.profileAvatarRow = profileAvatarRow;
    this.profileIntro = profileIntro;
    this.profileIntroArrow = profileIntroArrow;
    this.profileIntroLabel = profileIntroLabel;
    this.profileIntroRow = profileIntroRow;
    this.profileName = profileName;
    this.profileNameArrow = profileNameArrow;
    this.profileNameRow = profileNameRow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment leave placing getRoot into a container to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent, if any, only lends layout parameters.
    View root = inflater.inflate(R.layout.activity_group_profile_edit, parent, false);
    // attachToParent true requires a non-null parent, as addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupProfileEditBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup, so it names the missing view once the block is left.
    int id;
    // Twelve lookups run in field order, and the first null exits the block. For example, if
    // profile_avatar through profile_intro_label are found but profile_intro_row is not, id holds
    // R.id.profile_intro_row and the three name IDs are never searched.
    missingId: {
      id = R.id.profile_avatar;
      // findChildViewById searches below rootView, and the assignment casts its generic result to
      // CircleImageView.
      CircleImageView profileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatar == null) {
        break missingId;
      }

      id = R.id.profile_avatar_arrow;
      ImageView profileAvatarArrow = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarArrow == null) {
        break missingId;
      }

      id = R.id.profile_avatar_container;
      FrameLayout profileAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarContainer == null) {
        break missingId;
      }

      id = R.id.profile_avatar_default;
      GroupAvatarView profileAvatarDefault = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarDefault == null) {
        break missingId;
      }

      id = R.id.profile_avatar_row;
      LinearLayout profileAvatarRow = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarRow == null) {
        break missingId;
      }

      id = R.id.profile_intro;
      TextView profileIntro = ViewBindings.findChildViewById(rootView, id);
      if (profileIntro == null) {
        break missingId;
      }

      id = R.id.profile_intro_arrow;
      ImageView profileIntroArrow = ViewBindings.findChildViewById(rootView, id);
      if (profileIntroArrow == null) {
        break missingId;
      }

      id = R.id.profile_intro_label;
      TextView profileIntroLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileIntroLabel == null) {
        break missingId;
      }

      id = R.id.profile_intro_row;
      ConstraintLayout profileIntroRow = ViewBindings.findChildViewById(rootView, id);
      if (profileIntroRow == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profile_name_arrow;
      ImageView profileNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (profileNameArrow == null) {
        break missingId;
      }

      id = R.id.profile_name_row;
      LinearLayout profileNameRow = ViewBindings.findChildViewById(rootView, id);
      if (profileNameRow == null) {
        break missingId;
      }

      // Reached only when all twelve views are found; the cast requires a FrameLayout root and
      // throws ClassCastException otherwise.
      return new ActivityGroupProfileEditBinding((FrameLayout) rootView, profileAvatar,
          profileAvatarArrow, profileAvatarContainer, profileAvatarDefault, profileAvatarRow,
          profileIntro, profileIntroArrow, profileIntroLabel, profileIntroRow, profileName,
          profileNameArrow, profileNameRow);
    }
    // Resolves the numeric ID to its package:type/name string, so the message shows which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a layout missing any of these IDs fails here instead of yielding
    // a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
