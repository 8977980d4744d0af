/*
 * Binds one top-level comment row, rooted at a ConstraintLayout, to its avatar, name, creator tag,
 * content, publish text, approve controls and nested reply list. The inflate overloads inflate
 * note_comment_layout and pass it to bind. bind resolves nine child views by id in a fixed order
 * and reuses the root as the container field. It returns an instance only after every lookup
 * succeeds, so no public field is ever null.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.ns.module.note.NoteResources;

public final class NoteCommentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView creatorTag;

  @NonNull
  public final NSCustomNameView name;

  /**
   * A RecyclerView nested inside the row; bind only locates it and sets no adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView subList;

  /**
   * The approve container, icon and text are three separate ids, and each is required on its own.
   */
  @NonNull
  public final LinearLayout approve;

  @NonNull
  public final ImageView approveIcon;

  @NonNull
  public final TextView approveText;

  /**
   * Uses the id item_comment_publish, which the reply-row binding also uses, so that id must stay
   * in both layouts.
   */
  @NonNull
  public final TextView publish;

  /**
   * Same instance as the root, offered as a named field next to the child views.
   */
  @NonNull
  public final ConstraintLayout container;

  private NoteCommentLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull AvatarWithVView avatar, @NonNull TextView content, @NonNull TextView creatorTag,
      @NonNull NSCustomNameView name, @NonNull RecyclerView subList,
      @NonNull LinearLayout approve, @NonNull ImageView approveIcon,
      @NonNull TextView approveText, @NonNull TextView publish,
      @NonNull ConstraintLayout container) {
    this.root = root;
    this.avatar = avatar;
    this.content = content;
    this.creatorTag = creatorTag;
    this.name = name;
    this.subList = subList;
    this.approve = approve;
    this.approveIcon = approveIcon;
    this.approveText = approveText;
    this.publish = publish;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NoteCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to produce layout params; attaching happens via addView, so passing
    // true with a null parent fails there.
    View root = inflater.inflate(NoteResources.Layout2.note_comment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteCommentLayoutBinding bind(@NonNull View rootView) {
    // Resolve each child view; the first missing one is reported by its resource name.
    int id;
    // Any of the nine lookups can break to the error path with id left on the failing resource.
    // The order decides which one is reported; for instance, with comment_name and
    // item_comment_publish both absent, the message names comment_name.
    missingId: {
      id = NoteResources.Id.comment_avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = NoteResources.Id.comment_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      id = NoteResources.Id.comment_sub_list;
      RecyclerView subList = ViewBindings.findChildViewById(rootView, id);
      if (subList == null) {
        break missingId;
      }

      id = NoteResources.Id.item_comment_approve;
      LinearLayout approve = ViewBindings.findChildViewById(rootView, id);
      if (approve == null) {
        break missingId;
      }

      id = NoteResources.Id.item_comment_approve_icon;
      ImageView approveIcon = ViewBindings.findChildViewById(rootView, id);
      if (approveIcon == null) {
        break missingId;
      }

      id = NoteResources.Id.item_comment_approve_text;
      TextView approveText = ViewBindings.findChildViewById(rootView, id);
      if (approveText == null) {
        break missingId;
      }

      id = NoteResources.Id.item_comment_publish;
      TextView publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      // Not a lookup: the root is cast to this type, so this step cannot take the missing-view
      // path.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new NoteCommentLayoutBinding((ConstraintLayout) rootView, avatar, content, creatorTag,
          name, subList, approve, approveIcon, approveText, publish, container);
    }
    // Reached only by break; the resource name makes the failing id readable in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
