/*
 * Holds typed references to the views of the create-bookmark dialog: a FrameLayout root with a
 * close icon, a completion text, an edit field inside its own FrameLayout, a RadioGroup holding
 * public and private buttons, and a title. Both inflate overloads end in bind, and bind can also
 * be called directly on an already inflated view. bind resolves every child by id and either
 * returns a fully populated binding or throws, so every public field is non-null once an instance
 * exists.
 */
package com.ns.module.bookmark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.bookmark.R;

public final class CreateBookmarkDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView complete;

  @NonNull
  public final FrameLayout createFavoritesEditLayout;

  @NonNull
  public final EditText createFavoritesEditText;

  @NonNull
  public final RadioGroup createRadioGroup;

  @NonNull
  public final RadioButton privateRadio;

  @NonNull
  public final RadioButton publicRadio;

  @NonNull
  public final TextView titleText;

  private CreateBookmarkDialogLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull TextView complete, @NonNull FrameLayout createFavoritesEditLayout,
      @NonNull EditText createFavoritesEditText, @NonNull RadioGroup createRadioGroup,
      @NonNull RadioButton privateRadio, @NonNull RadioButton publicRadio,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.close = close;
    this.complete = complete;
    this.createFavoritesEditLayout = createFavoritesEditLayout;
    this.createFavoritesEditText = createFavoritesEditText;
    this.createRadioGroup = createRadioGroup;
    this.privateRadio = privateRadio;
    this.publicRadio = publicRadio;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateBookmarkDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateBookmarkDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still build layout params
    // from it without attaching; attaching happens separately below, so bind always receives the
    // inflated layout root rather than the parent.
    View root = inflater.inflate(R.layout.create_bookmark_dialog_module_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateBookmarkDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the id that was not found; lookups run in a fixed order, so when several views are
    // missing the first one in that order is reported.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.complete;
      TextView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.create_favorites_edit_layout;
      FrameLayout createFavoritesEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (createFavoritesEditLayout == null) {
        break missingId;
      }

      id = R.id.create_favorites_edit_text;
      EditText createFavoritesEditText = ViewBindings.findChildViewById(rootView, id);
      if (createFavoritesEditText == null) {
        break missingId;
      }

      id = R.id.create_radio_group;
      RadioGroup createRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (createRadioGroup == null) {
        break missingId;
      }

      id = R.id.private_radio;
      RadioButton privateRadio = ViewBindings.findChildViewById(rootView, id);
      if (privateRadio == null) {
        break missingId;
      }

      id = R.id.public_radio;
      RadioButton publicRadio = ViewBindings.findChildViewById(rootView, id);
      if (publicRadio == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view whose root is another type fails here
      // with a ClassCastException even if all children were found.
      return new CreateBookmarkDialogLayoutBinding((FrameLayout) rootView, close, complete,
          createFavoritesEditLayout, createFavoritesEditText, createRadioGroup, privateRadio,
          publicRadio, titleText);
    }
    // Turns the numeric id into its resource name for the message; a layout lacking only the title
    // view reports the name of R.id.title_text, the last id assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
