/*
 * Maps the dialog_modify_remark layout to typed view fields: two text buttons, a clear icon, an
 * EditText for the remark and a title. The inflate overloads create the tree and hand its root to
 * bind. bind checks the five children in a fixed order, casts the root to LinearLayout and returns
 * the binding. The first child it cannot find ends the process with a NullPointerException.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogModifyRemarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final EditText remarkInput;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after every child has been found, so all fields hold non-null views.
   */
  private DialogModifyRemarkBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull ImageView clearButton, @NonNull TextView confirmButton,
      @NonNull EditText remarkInput, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.clearButton = clearButton;
    this.confirmButton = confirmButton;
    this.remarkInput = remarkInput;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModifyRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifyRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_modify_remark, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModifyRemarkBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // Lookups run in this order, so if both cancel_button and title are absent only
      // cancel_button is reported.
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clear_button;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.remark_input;
      // The lookup is generic, so a view with this ID that is not an EditText throws
      // ClassCastException at this assignment rather than returning null.
      EditText remarkInput = ViewBindings.findChildViewById(rootView, id);
      if (remarkInput == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is not searched; the cast throws ClassCastException if the layout root is not a
      // LinearLayout.
      return new DialogModifyRemarkBinding((LinearLayout) rootView, cancelButton, clearButton,
          confirmButton, remarkInput, title);
    }
    // id still holds the failed lookup's ID here, because the label is left only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
