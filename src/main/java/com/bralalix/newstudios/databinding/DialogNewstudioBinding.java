/*
 * Binds the studio dialog: a button container, content and title texts, a cover image and a
 * divider held as a nested Grey7DividerBinding. The inflate overloads inflate the layout and pass
 * the root to bind. bind resolves the five IDs in declaration order, wrapping the divider as soon
 * as it is found, and throws with the first missing resource name.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class DialogNewstudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView cover;

  /**
   * Stores the nested binding built from the divider view found in bind, not the View itself.
   */
  @NonNull
  public final Grey7DividerBinding divider;

  @NonNull
  public final TextView title;

  private DialogNewstudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout buttonContainer, @NonNull TextView content, @NonNull ImageView cover,
      @NonNull Grey7DividerBinding divider, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.content = content;
    this.cover = cover;
    this.divider = divider;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewstudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewstudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here the parent only decides the root's layout params. When attaching, the view
    // is added explicitly, so a parent must be supplied.
    View root = inflater.inflate(R.layout.dialog_newstudio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewstudioBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each findViewById, so a break keeps the ID that failed. For example,
    // if the cover is missing, the message names dialog_newstudio_cover and the divider and title
    // are never searched.
    missingId: {
      id = R.id.dialog_newstudio_button_container;
      FrameLayout buttonContainer = rootView.findViewById(id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.dialog_newstudio_content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_newstudio_cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.dialog_newstudio_divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }
      // The divider is wrapped only after its null check, so Grey7DividerBinding.bind gets a
      // non-null view before the title lookup.
      Grey7DividerBinding binding_divider = Grey7DividerBinding.bind(divider);

      id = R.id.dialog_newstudio_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child lookup has succeeded.
      return new DialogNewstudioBinding((ConstraintLayout) rootView, buttonContainer, content, cover,
          binding_divider, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
