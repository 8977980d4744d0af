/*
 * Binds the item_note2_video_card layout, a FrameLayout root with eight required children. These
 * are a cover image, like icon, liked count, title, publish time, a name and publish-time
 * container, and the custom avatar and name views. inflate builds the tree and passes it to bind.
 * bind finds each child by id in field order, then returns a fully populated binding or throws,
 * naming the first id that was not found. The children match those of the text card binding,
 * except that a cover image takes the place of the description and divider.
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

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.ns.module.note.NoteResources;

public final class ItemNote2VideoCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView like_icon;

  @NonNull
  public final TextView liked_count;

  @NonNull
  public final LinearLayout name_publish_container;

  @NonNull
  public final TextView publish_time;

  @NonNull
  public final TextView title;

  @NonNull
  public final AvatarWithVView user_avatar;

  @NonNull
  public final NSCustomNameView user_name;

  private ItemNote2VideoCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView cover,
      @NonNull ImageView like_icon, @NonNull TextView liked_count,
      @NonNull LinearLayout name_publish_container, @NonNull TextView publish_time,
      @NonNull TextView title, @NonNull AvatarWithVView user_avatar,
      @NonNull NSCustomNameView user_name) {
    this.rootView = rootView;
    this.cover = cover;
    this.like_icon = like_icon;
    this.liked_count = liked_count;
    this.name_publish_container = name_publish_container;
    this.publish_time = publish_time;
    this.title = title;
    this.user_avatar = user_avatar;
    this.user_name = user_name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNote2VideoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNote2VideoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets it supply layout params. If
    // attachToParent is true and the parent is null, addView throws.
    View root = inflater.inflate(NoteResources.layout.item_note2_video_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNote2VideoCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Eight lookups run in order, and the first null breaks out with id left at that view's id.
    // For example, if the layout has no cover, the block exits on the first lookup and nothing
    // else is searched.
    missingId: {
      id = NoteResources.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = NoteResources.id.like_icon;
      ImageView like_icon = ViewBindings.findChildViewById(rootView, id);
      if (like_icon == null) {
        break missingId;
      }

      id = NoteResources.id.liked_count;
      TextView liked_count = ViewBindings.findChildViewById(rootView, id);
      if (liked_count == null) {
        break missingId;
      }

      id = NoteResources.id.name_publish_container;
      LinearLayout name_publish_container = ViewBindings.findChildViewById(rootView, id);
      if (name_publish_container == null) {
        break missingId;
      }

      id = NoteResources.id.publish_time;
      TextView publish_time = ViewBindings.findChildViewById(rootView, id);
      if (publish_time == null) {
        break missingId;
      }

      id = NoteResources.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = NoteResources.id.user_avatar;
      // findChildViewById returns null when no child has this id. A view of another class under
      // user_avatar fails with ClassCastException on assignment instead.
      AvatarWithVView user_avatar = ViewBindings.findChildViewById(rootView, id);
      if (user_avatar == null) {
        break missingId;
      }

      id = NoteResources.id.user_name;
      NSCustomNameView user_name = ViewBindings.findChildViewById(rootView, id);
      if (user_name == null) {
        break missingId;
      }

      // All eight children have been found by this point, so every @NonNull field is set.
      return new ItemNote2VideoCardBinding((FrameLayout) rootView, cover, like_icon, liked_count,
          name_publish_container, publish_time, title, user_avatar, user_name);
    }
    // Only reached by a break, so id names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
