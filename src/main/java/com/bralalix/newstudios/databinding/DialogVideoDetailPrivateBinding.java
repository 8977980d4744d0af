/*
 * Binds the private-video dialog layout to a set of typed view references: an author label, an
 * avatar, a text view, a divider and a password field, all under a ConstraintLayout root. inflate
 * builds the layout from its resource and delegates to bind. bind looks up five ids in a fixed
 * order and either returns a fully populated instance or throws a NullPointerException naming the
 * first id not found. The fields are final, so the references stay fixed for the life of the
 * binding.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;

public final class DialogVideoDetailPrivateBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is only set from the cast in bind, so the layout's top view must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CompoundDrawablesTextView itemVideoDetailPrivateAuthor;

  @NonNull
  public final AvatarWithVView itemVideoDetailPrivateAvatar;

  @NonNull
  public final TextView itemVideoDetailPrivateCommit;

  /**
   * Typed as plain View, so callers get no widget-specific API for it.
   */
  @NonNull
  public final View itemVideoDetailPrivateDivider;

  /**
   * Exposes the EditText widget only; reading or clearing its text is up to the caller.
   */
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

  @NonNull
  public static DialogVideoDetailPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoDetailPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added with
    // addView instead, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.dialog_video_detail_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoDetailPrivateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in declaration order, and the first null result ends the block with id set to
    // that view's id.
    missingId: {
      id = R.id.item_video_detail_private_author;
      // findViewById is generic, so the assignment picks the target type; a view of another type
      // found under this id causes a ClassCastException here rather than a null.
      CompoundDrawablesTextView itemVideoDetailPrivateAuthor = rootView.findViewById(id);
      if (itemVideoDetailPrivateAuthor == null) {
        break missingId;
      }

      id = R.id.item_video_detail_private_avatar;
      AvatarWithVView itemVideoDetailPrivateAvatar = rootView.findViewById(id);
      if (itemVideoDetailPrivateAvatar == null) {
        break missingId;
      }

      id = R.id.item_video_detail_private_commit;
      TextView itemVideoDetailPrivateCommit = rootView.findViewById(id);
      if (itemVideoDetailPrivateCommit == null) {
        break missingId;
      }

      id = R.id.item_video_detail_private_divider;
      View itemVideoDetailPrivateDivider = rootView.findViewById(id);
      if (itemVideoDetailPrivateDivider == null) {
        break missingId;
      }

      id = R.id.item_video_detail_private_password;
      EditText itemVideoDetailPrivatePassword = rootView.findViewById(id);
      if (itemVideoDetailPrivatePassword == null) {
        break missingId;
      }

      return new DialogVideoDetailPrivateBinding((ConstraintLayout) rootView,
          itemVideoDetailPrivateAuthor, itemVideoDetailPrivateAvatar, itemVideoDetailPrivateCommit,
          itemVideoDetailPrivateDivider, itemVideoDetailPrivatePassword);
    }
    // Reached only when a lookup failed; the resource name gives the message a readable id instead
    // of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
