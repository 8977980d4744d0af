/*
 * Gives typed access to five child views of the video recommendation item layout, whose root is a
 * LinearLayout. The inflate methods build Layout2.item_note2_video_rec and pass its root to bind.
 * bind looks up card_container, the two emoji image views, comment_bar and comment_hint in that
 * order. It either returns a binding holding all of them or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.note.NoteResources.Id;
import com.ns.module.note.NoteResources.Layout2;

public final class ItemNote2VideoRecBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout cardContainer;

  @NonNull
  public final ImageView chatEmojiRandomPraise;

  @NonNull
  public final ImageView chatEmojiToggleBtn;

  @NonNull
  public final FrameLayout commentBar;

  @NonNull
  public final TextView commentHint;

  private ItemNote2VideoRecBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout cardContainer, @NonNull ImageView chatEmojiRandomPraise,
      @NonNull ImageView chatEmojiToggleBtn, @NonNull FrameLayout commentBar,
      @NonNull TextView commentHint) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.chatEmojiRandomPraise = chatEmojiRandomPraise;
    this.chatEmojiToggleBtn = chatEmojiToggleBtn;
    this.commentBar = commentBar;
    this.commentHint = commentHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNote2VideoRecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNote2VideoRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root, not the parent; addView then
    // attaches it, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(Layout2.item_note2_video_rec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNote2VideoRecBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break leaves it naming the missing view. For
    // example, if only comment_hint is absent, the first four lookups pass and the message names
    // comment_hint.
    missingId: {
      id = Id.card_container;
      FrameLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = Id.chat_emoji_random_praise;
      ImageView chatEmojiRandomPraise = ViewBindings.findChildViewById(rootView, id);
      if (chatEmojiRandomPraise == null) {
        break missingId;
      }

      id = Id.chat_emoji_toggle_btn;
      ImageView chatEmojiToggleBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatEmojiToggleBtn == null) {
        break missingId;
      }

      id = Id.comment_bar;
      FrameLayout commentBar = ViewBindings.findChildViewById(rootView, id);
      if (commentBar == null) {
        break missingId;
      }

      id = Id.comment_hint;
      TextView commentHint = ViewBindings.findChildViewById(rootView, id);
      if (commentHint == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all lookups, so a root of another class fails here with
      // ClassCastException.
      return new ItemNote2VideoRecBinding((LinearLayout) rootView, cardContainer,
          chatEmojiRandomPraise, chatEmojiToggleBtn, commentBar, commentHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
