/*
 * Gives typed access to the three children of the creator communication input dialog: two text
 * views and an editable field. Both inflate overloads inflate
 * R.layout.dialog_creator_communication_input and pass the root to bind. bind finds done, helper
 * and input in that order and throws, naming the first id it cannot find.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogCreatorCommunicationInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView done;

  @NonNull
  public final TextView helper;

  /**
   * The view under R.id.input must be an EditText, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final EditText input;

  private DialogCreatorCommunicationInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextView done, @NonNull TextView helper, @NonNull EditText input) {
    this.rootView = rootView;
    this.done = done;
    this.helper = helper;
    this.input = input;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static DialogCreatorCommunicationInputBinding bind(@NonNull View rootView) {
    int id;
    // Example: if only input is missing, done and helper are found, id is left as R.id.input, and
    // the message names that resource.
    missingId: {
      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.helper;
      TextView helper = ViewBindings.findChildViewById(rootView, id);
      if (helper == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      return new DialogCreatorCommunicationInputBinding((LinearLayout) rootView, done, helper,
          input);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogCreatorCommunicationInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreatorCommunicationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root and not the parent. The
    // parent is attached to only through the addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_creator_communication_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
