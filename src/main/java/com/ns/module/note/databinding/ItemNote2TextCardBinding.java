/*
 * Binds the item_note2_text_card layout, a FrameLayout root with nine required child views. These
 * are title, description, liked count and publish time text, a like icon, a divider, a name and
 * publish-time container, and the custom avatar and name views. inflate creates the tree and hands
 * it to bind. bind finds each child by id in a fixed order, then either returns a binding with
 * every field set or throws, naming the first id it could not find.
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

public final class ItemNote2TextCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Holds the view found under the id description_divider, not an id named divider. It is typed as
   * a plain View, so any view class under that id is accepted.
   */
  @NonNull
  public final View divider;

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

  private ItemNote2TextCardBinding(@NonNull FrameLayout rootView,
      @NonNull TextView description, @NonNull View divider, @NonNull ImageView like_icon,
      @NonNull TextView liked_count, @NonNull LinearLayout name_publish_container,
      @NonNull TextView publish_time, @NonNull TextView title,
      @NonNull AvatarWithVView user_avatar, @NonNull NSCustomNameView user_name) {
    this.rootView = rootView;
    this.description = description;
    this.divider = divider;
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
  public static ItemNote2TextCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNote2TextCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attachment happens below when attachToParent is
    // true, and a null parent in that case throws NullPointerException at addView.
    View root = inflater.inflate(NoteResources.layout.item_note2_text_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNote2TextCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Nine lookups run in field order, and the first null breaks out with id still set to that
    // view's id. For example, a layout lacking like_icon fails on the third lookup: liked_count
    // and every later view are never searched, and the message names like_icon.
    missingId: {
      id = NoteResources.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = NoteResources.id.description_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = NoteResources.id.like_icon;
      // The lookup result is cast to the declared type on assignment, so a view of the wrong class
      // under this id throws ClassCastException instead of yielding null.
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
      AvatarWithVView user_avatar = ViewBindings.findChildViewById(rootView, id);
      if (user_avatar == null) {
        break missingId;
      }

      id = NoteResources.id.user_name;
      NSCustomNameView user_name = ViewBindings.findChildViewById(rootView, id);
      if (user_name == null) {
        break missingId;
      }

      // Reaching this return means every lookup succeeded, which is what lets each field carry
      // @NonNull.
      return new ItemNote2TextCardBinding((FrameLayout) rootView, description, divider, like_icon,
          liked_count, name_publish_container, publish_time, title, user_avatar, user_name);
    }
    // Only reached through a break, so id is always the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
