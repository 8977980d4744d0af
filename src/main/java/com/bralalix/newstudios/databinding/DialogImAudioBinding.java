/*
 * Maps the dialog_im_audio layout to typed view fields so callers skip repeated ID lookups. Either
 * inflate overload builds the view tree and passes its root to bind. bind finds each required
 * child, casts the root to FrameLayout and builds an immutable binding. If a child is missing, it
 * throws a NullPointerException that names the child's resource. The root FrameLayout is reachable
 * twice, through getRoot() and through the speechPanel field.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.ai.chat.NSSpeechWaveView;

public final class DialogImAudioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomArc;

  @NonNull
  public final TextView speechCancelHint;

  @NonNull
  public final TextView speechEndHint;

  @NonNull
  public final TextView speechHint;

  @NonNull
  public final FrameLayout speechPanel;

  @NonNull
  public final NSSpeechWaveView speechWave;

  /**
   * Private, so an instance exists only once bind has found every required view and none of the
   * fields is null.
   */
  private DialogImAudioBinding(@NonNull FrameLayout rootView, @NonNull View bottomArc,
      @NonNull TextView speechCancelHint, @NonNull TextView speechEndHint,
      @NonNull TextView speechHint, @NonNull FrameLayout speechPanel,
      @NonNull NSSpeechWaveView speechWave) {
    this.rootView = rootView;
    this.bottomArc = bottomArc;
    this.speechCancelHint = speechCancelHint;
    this.speechEndHint = speechEndHint;
    this.speechHint = speechHint;
    this.speechPanel = speechPanel;
    this.speechWave = speechWave;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the returned view is the layout root itself;
    // the parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_im_audio, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent: with attachToParent true and parent null, this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImAudioBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the ID that was not
      // found.
      id = R.id.bottomArc;
      View bottomArc = ViewBindings.findChildViewById(rootView, id);
      if (bottomArc == null) {
        break missingId;
      }

      id = R.id.speechCancelHint;
      TextView speechCancelHint = ViewBindings.findChildViewById(rootView, id);
      if (speechCancelHint == null) {
        break missingId;
      }

      id = R.id.speechEndHint;
      TextView speechEndHint = ViewBindings.findChildViewById(rootView, id);
      if (speechEndHint == null) {
        break missingId;
      }

      id = R.id.speechHint;
      TextView speechHint = ViewBindings.findChildViewById(rootView, id);
      if (speechHint == null) {
        break missingId;
      }

      // speechPanel is not searched for; it is the root itself, and the cast throws
      // ClassCastException if the layout root is not a FrameLayout.
      FrameLayout speechPanel = (FrameLayout) rootView;

      id = R.id.speechWave;
      NSSpeechWaveView speechWave = ViewBindings.findChildViewById(rootView, id);
      if (speechWave == null) {
        break missingId;
      }

      // The first argument and speechPanel are the same FrameLayout object.
      return new DialogImAudioBinding((FrameLayout) rootView, bottomArc, speechCancelHint,
          speechEndHint, speechHint, speechPanel, speechWave);
    }
    // getResourceName turns the numeric id into the full package:type/entry name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
