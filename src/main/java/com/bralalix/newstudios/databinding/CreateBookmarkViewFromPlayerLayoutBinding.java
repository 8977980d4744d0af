/*
 * Binds an inflated R.layout.create_bookmark_view_from_player_layout tree, rooted in a
 * ConstraintLayout, to typed fields for a TextView, an EditText, a RadioGroup and two
 * RadioButtons. The inflate overloads produce the tree and pass it to bind, which looks up all
 * five IDs in order and builds the binding only if none is missing. Otherwise it throws
 * NullPointerException naming the first missing ID.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class CreateBookmarkViewFromPlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView complete;

  @NonNull
  public final EditText createFavoritesEditText;

  /**
   * The group and both buttons are each found by their own ID from the root, so each must be
   * present for bind to succeed.
   */
  @NonNull
  public final RadioGroup createRadioGroup;

  @NonNull
  public final RadioButton privateRadio;

  @NonNull
  public final RadioButton publicRadio;

  /**
   * Reached only from bind after all five lookups have succeeded.
   */
  private CreateBookmarkViewFromPlayerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView complete, @NonNull EditText createFavoritesEditText,
      @NonNull RadioGroup createRadioGroup, @NonNull RadioButton privateRadio,
      @NonNull RadioButton publicRadio) {
    this.rootView = rootView;
    this.complete = complete;
    this.createFavoritesEditText = createFavoritesEditText;
    this.createRadioGroup = createRadioGroup;
    this.privateRadio = privateRadio;
    this.publicRadio = publicRadio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateBookmarkViewFromPlayerLayoutBinding bind(@NonNull View view) {
    // Tracks the current lookup's ID so the error path can report it.
    int id;
    // A null from any lookup breaks straight to the error path; for instance, if private_radio is
    // missing, public_radio is never looked up.
    missingId: {
      id = R.id.complete;
      TextView complete = ViewBindings.findChildViewById(view, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.create_favorites_edit_text;
      EditText createFavoritesEditText = ViewBindings.findChildViewById(view, id);
      if (createFavoritesEditText == null) {
        break missingId;
      }

      id = R.id.create_radio_group;
      RadioGroup createRadioGroup = ViewBindings.findChildViewById(view, id);
      if (createRadioGroup == null) {
        break missingId;
      }

      id = R.id.private_radio;
      RadioButton privateRadio = ViewBindings.findChildViewById(view, id);
      if (privateRadio == null) {
        break missingId;
      }

      id = R.id.public_radio;
      RadioButton publicRadio = ViewBindings.findChildViewById(view, id);
      if (publicRadio == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CreateBookmarkViewFromPlayerLayoutBinding((ConstraintLayout) view, complete,
          createFavoritesEditText, createRadioGroup, privateRadio, publicRadio);
    }
    // Converts the ID of the failed lookup into its resource name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CreateBookmarkViewFromPlayerLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateBookmarkViewFromPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; parent, if given,
    // supplies its layout params.
    View root = inflater.inflate(R.layout.create_bookmark_view_from_player_layout, parent, false);
    // A true flag requires a non-null parent, because addView runs on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
