/*
 * Holds typed references to the FrameLayout root of the AI text-image progress layout and its
 * three children: a cancel text, a circular progress bar and a progress text. Both inflate
 * overloads create the view tree and pass its root to bind. bind can also be called on a root that
 * is already inflated; it looks up each child by id in a fixed order and builds the instance. All
 * fields are final and are set once in the private constructor.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.note.NoteResources;

public final class Note2AiTextImageProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView progressText;

  private Note2AiTextImageProgressBinding(@NonNull FrameLayout rootView, @NonNull TextView cancel,
      @NonNull ProgressBar progressCircular, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.progressCircular = progressCircular;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Note2AiTextImageProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes of the root tag are not resolved against
    // any container, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Note2AiTextImageProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to resolve the root's layout params. Attaching happens
    // separately below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(NoteResources.Layout2.note2_ai_text_image_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Note2AiTextImageProgressBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error message.
    int id;
    // Lookups run in field order and stop at the first missing view. For example, if cancel exists
    // but progress_circular does not, id still holds progress_circular when the block is left.
    missingId: {
      id = NoteResources.Id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = NoteResources.Id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = NoteResources.Id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new Note2AiTextImageProgressBinding((FrameLayout) rootView, cancel, progressCircular,
          progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
