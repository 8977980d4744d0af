/*
 * Binds the dialog_note2_topic_followed_layout resource, holding three TextView children and the
 * FrameLayout root in final fields. inflate parses the layout and calls bind. bind finds
 * description_text, follow_btn and title_text in that order and throws naming the first one it
 * cannot find.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.note.NoteResources;

public final class DialogNote2TopicFollowedLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView followBtn;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this. All three view parameters are TextView, so swapping two arguments would
   * compile but attach the wrong view to a field.
   */
  private DialogNote2TopicFollowedLayoutBinding(@NonNull FrameLayout root,
      @NonNull TextView descriptionText, @NonNull TextView followBtn, @NonNull TextView titleText) {
    this.root = root;
    this.descriptionText = descriptionText;
    this.followBtn = followBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogNote2TopicFollowedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNote2TopicFollowedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root comes back for bind. parent, if given,
    // only supplies LayoutParams, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(NoteResources.Layout2.dialog_note2_topic_followed_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNote2TopicFollowedLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its resource id still in id.
    int id;
    missingId: {
      // Lookup order decides which id is reported; if both follow_btn and title_text are absent,
      // the message names follow_btn.
      id = NoteResources.Id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = NoteResources.Id.follow_btn;
      TextView followBtn = ViewBindings.findChildViewById(rootView, id);
      if (followBtn == null) {
        break missingId;
      }

      id = NoteResources.Id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a FrameLayout.
      return new DialogNote2TopicFollowedLayoutBinding((FrameLayout) rootView, descriptionText,
          followBtn, titleText);
    }
    // getResourceName expands the int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
