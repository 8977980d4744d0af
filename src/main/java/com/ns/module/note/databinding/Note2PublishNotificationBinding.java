/*
 * Binds the publish notification layout. Its RoundRectRelativeLayout root contains an inner
 * ConstraintLayout plus a cover image, a progress bar, and description, detail, state and progress
 * texts. The inflate overloads create the view tree and pass it to bind. bind resolves seven ids
 * in order and throws a NullPointerException naming the first one missing. rootView1 is the outer
 * root itself, while notificationRoot is an inner view found by id.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.note.NoteResources;
import com.dorrono.libs.views.RoundRectImageView;
import com.dorrono.libs.views.RoundRectRelativeLayout;

public final class Note2PublishNotificationBinding implements ViewBinding {
  @NonNull
  private final RoundRectRelativeLayout rootView;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView detail;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressText;

  /**
   * An inner view located by id under the root, unlike rootView1, which is the outer root cast
   * directly. If it is absent, bind fails like it does for any other child.
   */
  @NonNull
  public final ConstraintLayout notificationRoot;

  @NonNull
  public final TextView state;

  /**
   * Same instance as rootView, exposed as a public field.
   */
  @NonNull
  public final RoundRectRelativeLayout rootView1;

  private Note2PublishNotificationBinding(@NonNull RoundRectRelativeLayout rootView,
      @NonNull RoundRectImageView cover, @NonNull TextView description, @NonNull TextView detail,
      @NonNull ProgressBar progress, @NonNull TextView progressText,
      @NonNull ConstraintLayout notificationRoot, @NonNull TextView state,
      @NonNull RoundRectRelativeLayout rootView1) {
    this.rootView = rootView;
    this.cover = cover;
    this.description = description;
    this.detail = detail;
    this.progress = progress;
    this.progressText = progressText;
    this.notificationRoot = notificationRoot;
    this.state = state;
    this.rootView1 = rootView1;
  }

  @Override
  @NonNull
  public RoundRectRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Note2PublishNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Note2PublishNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching follows separately and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(NoteResources.Layout2.note2_publish_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Note2PublishNotificationBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // The progress bar and its text are checked before notification_root and state. For example,
    // if state is absent, the six earlier lookups succeed and the message names
    // note2_publish_notification_state.
    missingId: {
      id = NoteResources.Id.note2_publish_notification_cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = NoteResources.Id.note2_publish_notification_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = NoteResources.Id.note2_publish_notification_detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = NoteResources.Id.note2_publish_notification_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = NoteResources.Id.note2_publish_notification_progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = NoteResources.Id.note2_publish_notification_root;
      ConstraintLayout notificationRoot = ViewBindings.findChildViewById(rootView, id);
      if (notificationRoot == null) {
        break missingId;
      }

      id = NoteResources.Id.note2_publish_notification_state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // The cast comes after all lookups. A root that is not a RoundRectRelativeLayout therefore
      // throws ClassCastException only once every child has been found.
      RoundRectRelativeLayout rootView1 = (RoundRectRelativeLayout) rootView;

      return new Note2PublishNotificationBinding((RoundRectRelativeLayout) rootView, cover,
          description, detail, progress, progressText, notificationRoot, state, rootView1);
    }
    // getResourceName turns the stored id into its package:type/entry name. An id that does not
    // resolve throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
