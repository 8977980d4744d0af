/*
 * Binds the item_note2_video layout, which exposes no child views, so the binding carries only the
 * FrameLayout root. inflate creates the view, adds it to the parent when attachToParent is true,
 * and passes it to bind. bind null-checks the view and casts it.
 */
package com.ns.module.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ns.module.note.NoteResources;

public final class ItemNote2VideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemNote2VideoBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNote2VideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNote2VideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(NoteResources.layout.item_note2_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNote2VideoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child is looked up here. A root of any class other than FrameLayout throws
    // ClassCastException.
    return new ItemNote2VideoBinding((FrameLayout) rootView);
  }
}
