/*
 * Binds the cover dialog: a root ConstraintLayout, a close ImageView, an AppCompatButton for
 * confirming and a cover ImageView. Either inflate overload inflates the layout and delegates to
 * bind. bind finds the three children by ID in order and throws on the first one absent, naming
 * it.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class DialogNsCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final AppCompatButton confirm;

  @NonNull
  public final ImageView cover;

  private DialogNsCoverBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull AppCompatButton confirm, @NonNull ImageView cover) {
    this.rootView = rootView;
    this.close = close;
    this.confirm = confirm;
    this.cover = cover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNsCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNsCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. The root is added by hand when
    // attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ns_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNsCoverBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the view that was not found. For example, if ns_cover_confirm is
    // absent, close was found and the message names ns_cover_confirm.
    missingId: {
      id = R.id.ns_cover_close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ns_cover_confirm;
      AppCompatButton confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.ns_cover_cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and happens after the three lookups succeed.
      return new DialogNsCoverBinding((ConstraintLayout) rootView, close, confirm, cover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
