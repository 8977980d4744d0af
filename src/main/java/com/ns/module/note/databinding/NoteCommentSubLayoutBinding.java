/*
 * Binds one reply row, rooted at a ConstraintLayout, to its avatar, content, creator tag, name and
 * publish text. inflate inflates note_comment_sub_layout and passes the root to bind. bind finds
 * five children by id in order and reuses the root as the container field, returning a binding
 * only when all five are present.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.ns.module.note.NoteResources;

public final class NoteCommentSubLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Resolved with comment_sub_avatar; the reply row uses its own ids, separate from the top-level
   * row's comment_avatar.
   */
  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView creatorTag;

  @NonNull
  public final NSCustomNameView name;

  /**
   * Found by item_comment_publish, the same id the top-level comment binding uses, not a
   * comment_sub id.
   */
  @NonNull
  public final TextView publish;

  /**
   * Holds the same object as getRoot, under the type ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  private NoteCommentSubLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull AvatarWithVView avatar, @NonNull TextView content, @NonNull TextView creatorTag,
      @NonNull NSCustomNameView name, @NonNull TextView publish,
      @NonNull ConstraintLayout container) {
    this.root = root;
    this.avatar = avatar;
    this.content = content;
    this.creatorTag = creatorTag;
    this.name = name;
    this.publish = publish;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NoteCommentSubLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteCommentSubLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent, but attaching is left to addView, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(NoteResources.Layout2.note_comment_sub_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteCommentSubLayoutBinding bind(@NonNull View rootView) {
    // Resolve each child view; the first missing one is reported by its resource name.
    int id;
    // Each lookup can break here with id naming the absent view. For example, when both
    // comment_sub_name and item_comment_publish are missing, only comment_sub_name is reported.
    missingId: {
      id = NoteResources.Id.comment_sub_avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = NoteResources.Id.comment_sub_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = NoteResources.Id.comment_sub_creator_tag;
      TextView creatorTag = ViewBindings.findChildViewById(rootView, id);
      if (creatorTag == null) {
        break missingId;
      }

      id = NoteResources.Id.comment_sub_name;
      NSCustomNameView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = NoteResources.Id.item_comment_publish;
      TextView publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      // Taken from the root by cast, so the container adds no lookup that could fail.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new NoteCommentSubLayoutBinding((ConstraintLayout) rootView, avatar, content,
          creatorTag, name, publish, container);
    }
    // Only a break reaches this line; getResourceName supplies the readable id name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
