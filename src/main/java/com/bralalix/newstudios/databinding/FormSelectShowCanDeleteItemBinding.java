/*
 * Holds typed references to the delete icon and the text of one removable selection item. It is
 * built either by inflating the item layout or by binding an existing view tree. Both inflate
 * overloads end in bind, which looks up each child by id and fails at once if one is absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class FormSelectShowCanDeleteItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView showDelete;

  @NonNull
  public final TextView showText;

  private FormSelectShowCanDeleteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView showDelete, @NonNull TextView showText) {
    this.rootView = rootView;
    this.showDelete = showDelete;
    this.showText = showText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSelectShowCanDeleteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormSelectShowCanDeleteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflated root gets layout parameters from it. Attaching is
    // done afterwards by hand, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.form_select_show_can_delete_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormSelectShowCanDeleteItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.show_delete;
      ImageView showDelete = ViewBindings.findChildViewById(rootView, id);
      if (showDelete == null) {
        break missingId;
      }

      id = R.id.show_text;
      TextView showText = ViewBindings.findChildViewById(rootView, id);
      if (showText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FormSelectShowCanDeleteItemBinding((ConstraintLayout) rootView, showDelete,
          showText);
    }
    // This point is reached only by a break, with id holding the first lookup that failed, so
    // later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
