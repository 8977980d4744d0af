/*
 * Holds direct references to the views of the dialog_add_award_author_layout tree: the close icon,
 * the text input, the limit label, the ok label and the title. inflate builds the tree and hands
 * it to bind, which looks up every required view once and throws if one is absent. Callers that
 * already own a tree can call bind directly. getRoot returns the FrameLayout to show as the dialog
 * content.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogAddAwardAuthorLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView limit;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView titleText;

  private DialogAddAwardAuthorLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull EditText input, @NonNull TextView limit, @NonNull TextView ok,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.close = close;
    this.input = input;
    this.limit = limit;
    this.ok = ok;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddAwardAuthorLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a view is missing, it still holds the ID of the first
    // one that failed.
    int id;
    // Any break jumps past the return to the error below, so only a full set of views reaches the
    // constructor.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.limit;
      TextView limit = ViewBindings.findChildViewById(rootView, id);
      if (limit == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new DialogAddAwardAuthorLayoutBinding((FrameLayout) rootView, close, input, limit, ok,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogAddAwardAuthorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddAwardAuthorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root get layout params suited to that container, while false defers
    // attaching; attaching below then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_award_author_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
