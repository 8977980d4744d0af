/*
 * Binds the dialog_speech layout, whose FrameLayout root also serves as the speech panel and holds
 * an NSHoldSpeechWaveView, hint and cancel-hint texts, a scrollable content text and a bottom arc
 * view. inflate hands the new tree to bind, which resolves six children by id, takes the panel
 * straight from the root, and throws naming the first id not found. Because speechPanel and
 * getRoot() return the same FrameLayout, changes made through either one affect the whole dialog
 * view.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.ai.chat.NSHoldSpeechWaveView;

public final class DialogSpeechBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomArc;

  @NonNull
  public final TextView speechCancelHint;

  @NonNull
  public final TextView speechContent;

  @NonNull
  public final NestedScrollView speechContentScroll;

  @NonNull
  public final TextView speechHint;

  /**
   * Same object as rootView. It is never looked up by id, so it cannot be reported missing.
   */
  @NonNull
  public final FrameLayout speechPanel;

  @NonNull
  public final NSHoldSpeechWaveView speechWave;

  private DialogSpeechBinding(@NonNull FrameLayout rootView, @NonNull View bottomArc,
      @NonNull TextView speechCancelHint, @NonNull TextView speechContent,
      @NonNull NestedScrollView speechContentScroll, @NonNull TextView speechHint,
      @NonNull FrameLayout speechPanel, @NonNull NSHoldSpeechWaveView speechWave) {
    this.rootView = rootView;
    this.bottomArc = bottomArc;
    this.speechCancelHint = speechCancelHint;
    this.speechContent = speechContent;
    this.speechContentScroll = speechContentScroll;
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
  public static DialogSpeechBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only shapes the layout params here. The view is attached afterwards
    // if asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_speech, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpeechBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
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

      id = R.id.speechContent;
      TextView speechContent = ViewBindings.findChildViewById(rootView, id);
      if (speechContent == null) {
        break missingId;
      }

      id = R.id.speechContentScroll;
      NestedScrollView speechContentScroll = ViewBindings.findChildViewById(rootView, id);
      if (speechContentScroll == null) {
        break missingId;
      }

      id = R.id.speechHint;
      TextView speechHint = ViewBindings.findChildViewById(rootView, id);
      if (speechHint == null) {
        break missingId;
      }

      // Child lookups skip the root view, so the speech panel, which is the root, is taken by
      // casting rootView. id is not updated because this step cannot fail with a missing view.
      FrameLayout speechPanel = (FrameLayout) rootView;

      id = R.id.speechWave;
      // The result is typed as NSHoldSpeechWaveView, so a layout that puts another view class
      // under speechWave fails with a ClassCastException rather than the missing-view error.
      NSHoldSpeechWaveView speechWave = ViewBindings.findChildViewById(rootView, id);
      if (speechWave == null) {
        break missingId;
      }

      return new DialogSpeechBinding((FrameLayout) rootView, bottomArc, speechCancelHint,
          speechContent, speechContentScroll, speechHint, speechPanel, speechWave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
