/*
 * Binds the follow-topic list item layout, whose root is a FrameLayout, to typed references for
 * its fourteen child views. Callers either inflate the layout through one of the two inflate
 * overloads or hand an existing view to bind. Both routes end in bind, which looks up each
 * required child by ID and throws on the first one that is absent. As a result, a returned binding
 * never holds a null view. The binding keeps no state beyond these final view references, so it
 * can be reused for as long as the view lives.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.dorrono.libs.views.RoundRectImageView;
import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

/**
 * Holds the layout's root view and one final reference per required child, all filled once by the
 * private constructor.
 */
public final class ItemFollowTopicListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up under the ID R.id.a_s rather than an ID matching the field name.
   */
  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ConstraintLayout noteContainer;

  @NonNull
  public final TextView noteCount;

  @NonNull
  public final RoundRectImageView noteCover;

  @NonNull
  public final RoundRectRelativeLayout noteCoverContainer;

  @NonNull
  public final ImageView noteCoverPlay;

  @NonNull
  public final TextView noteTime;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final AvatarWithVView noteUserAvatar;

  @NonNull
  public final LinearLayout noteUserContainer;

  @NonNull
  public final NSCustomNameView noteUserName;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewCount;

  /**
   * Private so that every instance comes from bind, which has already checked every argument for
   * null.
   */
  private ItemFollowTopicListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionsContainer, @NonNull ImageView arrow,
      @NonNull ConstraintLayout noteContainer, @NonNull TextView noteCount,
      @NonNull RoundRectImageView noteCover, @NonNull RoundRectRelativeLayout noteCoverContainer,
      @NonNull ImageView noteCoverPlay, @NonNull TextView noteTime, @NonNull TextView noteTitle,
      @NonNull AvatarWithVView noteUserAvatar, @NonNull LinearLayout noteUserContainer,
      @NonNull NSCustomNameView noteUserName, @NonNull TextView title,
      @NonNull TextView viewCount) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.arrow = arrow;
    this.noteContainer = noteContainer;
    this.noteCount = noteCount;
    this.noteCover = noteCover;
    this.noteCoverContainer = noteCoverContainer;
    this.noteCoverPlay = noteCoverPlay;
    this.noteTime = noteTime;
    this.noteTitle = noteTitle;
    this.noteUserAvatar = noteUserAvatar;
    this.noteUserContainer = noteUserContainer;
    this.noteUserName = noteUserName;
    this.title = title;
    this.viewCount = viewCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind cast from the inflated view.
    return rootView;
  }

  @NonNull
  public static ItemFollowTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards. LayoutInflater
    // returns the parent instead of the new view when it attaches, and bind needs the new view
    // itself.
    View root = inflater.inflate(R.layout.item_follow_topic_list, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowTopicListBinding bind(@NonNull View rootView) {
    // Records the ID currently being looked up, so the error after the block can name exactly the
    // view that was missing.
    int id;
    // The labeled block acts as a single failure exit. Any lookup that returns null breaks out to
    // the throw below, and only a full set of views reaches the return.
    missingId: {
      // The ID is assigned before each lookup. For example, if arrow is absent, id holds
      // R.id.arrow when the break happens.
      id = R.id.a_s;
      // ViewBindings.findChildViewById searches beneath rootView and returns null when no child
      // has this ID.
      LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, R.id.a_s);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, R.id.arrow);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.note_container;
      ConstraintLayout noteContainer = ViewBindings.findChildViewById(rootView, R.id.note_container);
      if (noteContainer == null) {
        break missingId;
      }

      id = R.id.note_count;
      TextView noteCount = ViewBindings.findChildViewById(rootView, R.id.note_count);
      if (noteCount == null) {
        break missingId;
      }

      id = R.id.note_cover;
      RoundRectImageView noteCover = ViewBindings.findChildViewById(rootView, R.id.note_cover);
      if (noteCover == null) {
        break missingId;
      }

      id = R.id.note_cover_container;
      RoundRectRelativeLayout noteCoverContainer = ViewBindings.findChildViewById(rootView, R.id.note_cover_container);
      if (noteCoverContainer == null) {
        break missingId;
      }

      id = R.id.note_cover_play;
      ImageView noteCoverPlay = ViewBindings.findChildViewById(rootView, R.id.note_cover_play);
      if (noteCoverPlay == null) {
        break missingId;
      }

      id = R.id.note_time;
      TextView noteTime = ViewBindings.findChildViewById(rootView, R.id.note_time);
      if (noteTime == null) {
        break missingId;
      }

      id = R.id.note_title;
      TextView noteTitle = ViewBindings.findChildViewById(rootView, R.id.note_title);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.note_user_avatar;
      AvatarWithVView noteUserAvatar = ViewBindings.findChildViewById(rootView, R.id.note_user_avatar);
      if (noteUserAvatar == null) {
        break missingId;
      }

      id = R.id.note_user_container;
      LinearLayout noteUserContainer = ViewBindings.findChildViewById(rootView, R.id.note_user_container);
      if (noteUserContainer == null) {
        break missingId;
      }

      id = R.id.note_user_name;
      NSCustomNameView noteUserName = ViewBindings.findChildViewById(rootView, R.id.note_user_name);
      if (noteUserName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_count;
      TextView viewCount = ViewBindings.findChildViewById(rootView, R.id.view_count);
      if (viewCount == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if the layout's root is not a FrameLayout.
      return new ItemFollowTopicListBinding((FrameLayout) rootView, actionsContainer, arrow,
          noteContainer, noteCount, noteCover, noteCoverContainer, noteCoverPlay, noteTime,
          noteTitle, noteUserAvatar, noteUserContainer, noteUserName, title, viewCount);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, and throws
    // if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
