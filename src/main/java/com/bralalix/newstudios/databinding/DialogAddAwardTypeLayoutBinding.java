/*
 * Gives typed access to the dialog_add_award_type_layout views: the close icon, the editable
 * input, the limit label, the ok label and the title, in the same shape as the author dialog
 * binding. inflate builds the tree from the layout resource and delegates to bind. bind finds each
 * required view by ID and throws a NullPointerException naming the first one it cannot find.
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

public final class DialogAddAwardTypeLayoutBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns this same FrameLayout.
   */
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

  private DialogAddAwardTypeLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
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
  public static DialogAddAwardTypeLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being searched, so after a break it names the view that was not found.
    int id;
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

      // A root that is not a FrameLayout fails here with ClassCastException rather than with the
      // missing-view error.
      return new DialogAddAwardTypeLayoutBinding((FrameLayout) rootView, close, input, limit, ok,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogAddAwardTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach, which leaves the caller to place the root
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddAwardTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_award_type_layout, parent, false);
    // The root was inflated unattached, so it is added here only on request; a true flag with a
    // null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
