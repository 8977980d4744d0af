/*
 * Gives typed access to the views of NoteResources.Layout2.note_comment_top_layout: two TextViews
 * and an AvatarWithVView under a ConstraintLayout root. Both inflate methods inflate that layout
 * and pass the root to bind. bind looks up each required child by id and either builds the binding
 * or throws naming the first missing id.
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
import com.ns.module.note.NoteResources;

public final class NoteCommentTopLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commentHint;

  @NonNull
  public final TextView commentTotal;

  @NonNull
  public final AvatarWithVView selfUserAvatar;

  /**
   * Private, so instances come only from bind, which has already checked that every view exists.
   */
  private NoteCommentTopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commentHint, @NonNull TextView commentTotal,
      @NonNull AvatarWithVView selfUserAvatar) {
    this.rootView = rootView;
    this.commentHint = commentHint;
    this.commentTotal = commentTotal;
    this.selfUserAvatar = selfUserAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteCommentTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteCommentTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching happens below, and passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(NoteResources.Layout2.note_comment_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteCommentTopLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = NoteResources.Id.comment_hint;
      TextView commentHint = ViewBindings.findChildViewById(rootView, id);
      if (commentHint == null) {
        break missingId;
      }

      // The field commentTotal is bound to comment_total_text, so a rename on either side must be
      // matched in this lookup.
      id = NoteResources.Id.comment_total_text;
      TextView commentTotal = ViewBindings.findChildViewById(rootView, id);
      if (commentTotal == null) {
        break missingId;
      }

      id = NoteResources.Id.self_user_avatar;
      AvatarWithVView selfUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (selfUserAvatar == null) {
        break missingId;
      }

      return new NoteCommentTopLayoutBinding((ConstraintLayout) rootView, commentHint, commentTotal,
          selfUserAvatar);
    }
    // Reached only through a break, so id holds the first lookup that returned null. If
    // comment_hint exists but comment_total_text does not, the message names comment_total_text
    // and the avatar is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
