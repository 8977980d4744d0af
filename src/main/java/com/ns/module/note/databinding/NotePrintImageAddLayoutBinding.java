/*
 * Wraps NoteResources.Layout2.note_print_image_add_layout, which exposes no child views, so the
 * binding holds only its ConstraintLayout root; inflate creates that root and bind wraps it.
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

public final class NotePrintImageAddLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private NotePrintImageAddLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotePrintImageAddLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotePrintImageAddLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below, not by the inflater, and needs a non-null
    // parent.
    View root = inflater.inflate(NoteResources.Layout2.note_print_image_add_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotePrintImageAddLayoutBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation; a null root fails here
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException.
    return new NotePrintImageAddLayoutBinding((ConstraintLayout) rootView);
  }
}
