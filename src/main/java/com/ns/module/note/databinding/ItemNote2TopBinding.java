/*
 * Binds the item_note2_top layout, whose root is itself the ConstraintLayout exposed as content,
 * so getRoot and content return the same object. inflate builds the view, attaches it only when
 * asked, and passes it to bind. bind checks for null and casts, without any id lookups.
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

public final class ItemNote2TopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  private ItemNote2TopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNote2TopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNote2TopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(NoteResources.layout.item_note2_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNote2TopBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the content view. A root of any other class
    // throws ClassCastException at this cast.
    ConstraintLayout content = (ConstraintLayout) rootView;

    return new ItemNote2TopBinding((ConstraintLayout) rootView, content);
  }
}
