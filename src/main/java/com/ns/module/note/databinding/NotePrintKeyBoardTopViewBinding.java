/*
 * Binds NoteResources.Layout2.note_print_key_board_top_view, a FrameLayout root with an ImageView,
 * a LinearLayout and a TextView found by their note_print_topic ids. inflate builds the tree and
 * hands it to bind. bind resolves the three views in a fixed order and throws with the first
 * missing id's resource name instead of returning a partial binding.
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

import com.ns.module.note.NoteResources;

public final class NotePrintKeyBoardTopViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView topicDelete;

  @NonNull
  public final LinearLayout topicLayout;

  @NonNull
  public final TextView topicName;

  /**
   * Private; bind supplies the three views only after each lookup returned non-null.
   */
  private NotePrintKeyBoardTopViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView topicDelete, @NonNull LinearLayout topicLayout,
      @NonNull TextView topicName) {
    this.rootView = rootView;
    this.topicDelete = topicDelete;
    this.topicLayout = topicLayout;
    this.topicName = topicName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotePrintKeyBoardTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller receives a detached root from getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotePrintKeyBoardTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is decided by attachToParent and performed by addView below, not by the inflater,
    // so a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(NoteResources.Layout2.note_print_key_board_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotePrintKeyBoardTopViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The lookup order is delete, layout, name; it decides which id the exception reports when
      // several views are absent.
      id = NoteResources.Id.note_print_topic_delete;
      ImageView topicDelete = ViewBindings.findChildViewById(rootView, id);
      if (topicDelete == null) {
        break missingId;
      }

      id = NoteResources.Id.note_print_topic_layout;
      LinearLayout topicLayout = ViewBindings.findChildViewById(rootView, id);
      if (topicLayout == null) {
        break missingId;
      }

      id = NoteResources.Id.note_print_topic_name;
      TextView topicName = ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new NotePrintKeyBoardTopViewBinding((FrameLayout) rootView, topicDelete, topicLayout,
          topicName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
