/*
 * Binds the dialog_video_detail_private layout under a ConstraintLayout root. It combines an
 * author line (CompoundDrawablesTextView), an avatar (AvatarWithVView), a password EditText, a
 * divider view and a commit text. Both inflate overloads produce the view tree and hand it to
 * bind, which resolves all five children by ID and only then constructs the binding. The
 * constructor is private and called only from bind with non-null values, so no field of a built
 * instance is null.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.R;
import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;

public final class DialogVideoDetailPrivateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CompoundDrawablesTextView itemVideoDetailPrivateAuthor;

  @NonNull
  public final AvatarWithVView itemVideoDetailPrivateAvatar;

  @NonNull
  public final TextView itemVideoDetailPrivateCommit;

  @NonNull
  public final View itemVideoDetailPrivateDivider;

  @NonNull
  public final EditText itemVideoDetailPrivatePassword;

  private DialogVideoDetailPrivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull CompoundDrawablesTextView itemVideoDetailPrivateAuthor,
      @NonNull AvatarWithVView itemVideoDetailPrivateAvatar,
      @NonNull TextView itemVideoDetailPrivateCommit, @NonNull View itemVideoDetailPrivateDivider,
      @NonNull EditText itemVideoDetailPrivatePassword) {
    this.rootView = rootView;
    this.itemVideoDetailPrivateAuthor = itemVideoDetailPrivateAuthor;
    this.itemVideoDetailPrivateAvatar = itemVideoDetailPrivateAvatar;
    this.itemVideoDetailPrivateCommit = itemVideoDetailPrivateCommit;
    this.itemVideoDetailPrivateDivider = itemVideoDetailPrivateDivider;
    this.itemVideoDetailPrivatePassword = itemVideoDetailPrivatePassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the root is inflated without container layout params.
   */
  @NonNull
  public static DialogVideoDetailPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. A true flag adds the root with addView afterward
   * and requires a non-null parent.
   */
  @NonNull
  public static DialogVideoDetailPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_detail_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up author, avatar, commit, divider and password in that order. The first missing one
   * stops the chain, and the later lookups never run.
   */
  @NonNull
  public static DialogVideoDetailPrivateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.item_video_detail_private_author;
      CompoundDrawablesTextView itemVideoDetailPrivateAuthor = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoDetailPrivateAuthor == null) {
        break missingId;
      }

      id = R.id.item_video_detail_private_avatar;
      AvatarWithVView itemVideoDetailPrivateAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoDetailPrivateAvatar == null) {
        break missingId;
      }

      id = R.id.item_video_detail_private_commit;
      TextView itemVideoDetailPrivateCommit = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoDetailPrivateCommit == null) {
        break missingId;
      }

      id = R.id.item_video_detail_private_divider;
      View itemVideoDetailPrivateDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoDetailPrivateDivider == null) {
        break missingId;
      }

      id = R.id.item_video_detail_private_password;
      EditText itemVideoDetailPrivatePassword = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoDetailPrivatePassword == null) {
        break missingId;
      }

      return new DialogVideoDetailPrivateBinding((ConstraintLayout) rootView,
          itemVideoDetailPrivateAuthor, itemVideoDetailPrivateAvatar, itemVideoDetailPrivateCommit,
          itemVideoDetailPrivateDivider, itemVideoDetailPrivatePassword);
    }
    // For example, if only the password field is absent, the four earlier lookups pass and the
    // message names item_video_detail_private_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
