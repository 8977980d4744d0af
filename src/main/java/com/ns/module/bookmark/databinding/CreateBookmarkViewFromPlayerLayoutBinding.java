/*
 * Gives typed access to the views of the bookmark-creation layout shown from the player: a
 * ConstraintLayout root with a completion text, a name field and a RadioGroup holding public and
 * private buttons. The inflate overloads inflate that layout and pass its root to bind, which
 * looks up the five children by id and builds the binding only if all are present, throwing
 * otherwise.
 */
package com.ns.module.bookmark.databinding;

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

import com.ns.module.bookmark.R;

public final class CreateBookmarkViewFromPlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView complete;

  @NonNull
  public final EditText createFavoritesEditText;

  @NonNull
  public final RadioGroup createRadioGroup;

  @NonNull
  public final RadioButton privateRadio;

  @NonNull
  public final RadioButton publicRadio;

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
  public static CreateBookmarkViewFromPlayerLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateBookmarkViewFromPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout params; the optional addView below
    // keeps the returned binding rooted at the inflated view either way.
    View root = inflater.inflate(R.layout.create_bookmark_view_from_player_layout, parent, false);
    // Requires a non-null parent; the one-argument overload avoids this by passing null together
    // with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateBookmarkViewFromPlayerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that after a break it names the view that was missing;
    // complete is checked first, so a layout missing both complete and public_radio reports
    // complete.
    missingId: {
      id = R.id.complete;
      TextView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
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

      // Fails with a ClassCastException if the given root is not a ConstraintLayout.
      return new CreateBookmarkViewFromPlayerLayoutBinding((ConstraintLayout) rootView, complete,
          createFavoritesEditText, createRadioGroup, privateRadio, publicRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
