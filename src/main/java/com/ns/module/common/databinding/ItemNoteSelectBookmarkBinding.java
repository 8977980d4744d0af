/*
 * Binds a bookmark-selection note row: a ConstraintLayout root with a rounded cover image, a
 * creator avatar and name, a count text, a title and a nested layout. bind searches for the six
 * children in a fixed order and stops at the first one missing, throwing a NullPointerException
 * that names its resource. inflate reaches bind only after the layout is built and optionally
 * attached, so both entry points enforce the same checks.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.dorrono.libs.views.RoundRectImageView;

public final class ItemNoteSelectBookmarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RoundRectImageView cover;

  /**
   * This and the next four fields are bound from item_video_* ids rather than ids matching their
   * names, so layout edits must keep those ids.
   */
  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final NSCustomNameView avatarName;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView title;

  /**
   * A second ConstraintLayout found by id below the root, distinct from the root returned by
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout titleBottom;

  private ItemNoteSelectBookmarkBinding(@NonNull ConstraintLayout root,
      @NonNull RoundRectImageView cover, @NonNull AvatarWithVView avatar,
      @NonNull NSCustomNameView avatarName, @NonNull TextView count, @NonNull TextView title,
      @NonNull ConstraintLayout titleBottom) {
    this.root = root;
    this.cover = cover;
    this.avatar = avatar;
    this.avatarName = avatarName;
    this.count = count;
    this.title = title;
    this.titleBottom = titleBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemNoteSelectBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteSelectBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.item_note_select_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteSelectBookmarkBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order sets which id is reported when several are missing: if both cover and
    // item_video_count are absent, id still holds ResourceIds.Id.cover at the break, so only the
    // cover is named.
    missingId: {
      id = ResourceIds.Id.cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_avatar_name;
      NSCustomNameView avatarName = ViewBindings.findChildViewById(rootView, id);
      if (avatarName == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_video_title_bottom;
      ConstraintLayout titleBottom = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom == null) {
        break missingId;
      }

      // Constructed only after all six lookups succeed, so no field of the result is null.
      return new ItemNoteSelectBookmarkBinding((ConstraintLayout) rootView, cover, avatar,
          avatarName, count, title, titleBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
