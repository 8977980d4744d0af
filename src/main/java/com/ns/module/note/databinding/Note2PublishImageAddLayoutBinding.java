/*
 * Wraps a layout that has no child views to look up, only a ConstraintLayout root, so bind just
 * checks for null and casts. Both inflate overloads go through bind.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ns.module.note.NoteResources;

public final class Note2PublishImageAddLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private Note2PublishImageAddLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Note2PublishImageAddLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Note2PublishImageAddLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding to it happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(NoteResources.Layout2.note2_publish_image_add_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Note2PublishImageAddLayoutBinding bind(@NonNull View rootView) {
    // With no ids to check, a null root is the only failure reported, and the message is just
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a ConstraintLayout.
    return new Note2PublishImageAddLayoutBinding((ConstraintLayout) rootView);
  }
}
