/*
 * Binds the comment-style note description layout: a ConstraintLayout root with an avatar, a name,
 * a creator tag, a title, a content view and its container, a publish text and a relate row. The
 * inflate overloads build the tree and pass the root to bind. bind resolves eight child ids in
 * order and throws a NullPointerException naming the first one that is absent. rootView and
 * rootView1 end up as the same ConstraintLayout: the first is returned by getRoot, the second is a
 * public field.
 */
package com.ns.module.note.databinding;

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

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.ns.module.note.NoteResources;
import com.ns.module.note.comment.view.NoteCommentContentTextView;
import com.ns.module.note.detail.v2.Note2RelateRowView;

public final class Note2CommentNoteDescriptionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final NoteCommentContentTextView content;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView creatorTag;

  @NonNull
  public final NSCustomNameView name;

  @NonNull
  public final TextView title;

  /**
   * Same object as the root returned by getRoot. It is not a child lookup, so it can never be the
   * cause of a missing-view error.
   */
  @NonNull
  public final ConstraintLayout rootView1;

  @NonNull
  public final TextView publish;

  @NonNull
  public final Note2RelateRowView relateView;

  private Note2CommentNoteDescriptionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull NoteCommentContentTextView content,
      @NonNull LinearLayout contentContainer, @NonNull TextView creatorTag,
      @NonNull NSCustomNameView name, @NonNull TextView title, @NonNull ConstraintLayout rootView1,
      @NonNull TextView publish, @NonNull Note2RelateRowView relateView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.contentContainer = contentContainer;
    this.creatorTag = creatorTag;
    this.name = name;
    this.title = title;
    this.rootView1 = rootView1;
    this.publish = publish;
    this.relateView = relateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Note2CommentNoteDescriptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Note2CommentNoteDescriptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params while the view stays
    // detached. The addView that follows requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(NoteResources.Layout2.note2_comment_note_description_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Note2CommentNoteDescriptionLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // Each lookup searches below the root, and the first null leaves id naming that view. For
    // example, a missing comment_title gives a message ending in id/comment_title, and the ids
    // after it are never checked.
    missingId: {
      id = NoteResources.Id.comment_avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = NoteResources.Id.comment_content;
      NoteCommentContentTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = NoteResources.Id.comment_content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = NoteResources.Id.comment_creator_tag;
      TextView creatorTag = ViewBindings.findChildViewById(rootView, id);
      if (creatorTag == null) {
        break missingId;
      }

      id = NoteResources.Id.comment_name;
      NSCustomNameView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = NoteResources.Id.comment_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so no id is set before it. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, and this happens before publish
      // and relateView are checked.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = NoteResources.Id.note_detail_publish;
      TextView publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      id = NoteResources.Id.note_detail_relate_view;
      Note2RelateRowView relateView = ViewBindings.findChildViewById(rootView, id);
      if (relateView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; rootView and rootView1 both refer to the
      // same root.
      return new Note2CommentNoteDescriptionLayoutBinding((ConstraintLayout) rootView, avatar, content,
          contentContainer, creatorTag, name, title, rootView1, publish, relateView);
    }
    // getResourceName resolves the id to its package:type/entry form for the message. It throws
    // Resources.NotFoundException if the id does not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
