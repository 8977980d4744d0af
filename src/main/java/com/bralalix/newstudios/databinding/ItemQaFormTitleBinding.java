/*
 * Gives typed access to the item_qa_form_title layout, a ConstraintLayout root holding a main and
 * a sub text view. The inflate overloads inflate the layout and pass its root to bind. bind finds
 * item_qa_form_title_main and then item_qa_form_title_sub, and builds the instance only when both
 * exist.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemQaFormTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView main;

  @NonNull
  public final TextView sub;

  private ItemQaFormTitleBinding(@NonNull ConstraintLayout root, @NonNull TextView main,
      @NonNull TextView sub) {
    this.root = root;
    this.main = main;
    this.sub = sub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemQaFormTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQaFormTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root is returned for bind; attaching is done below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_qa_form_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQaFormTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_qa_form_title_main;
      TextView main = rootView.findViewById(id);
      if (main == null) {
        break missingId;
      }

      id = R.id.item_qa_form_title_sub;
      TextView sub = rootView.findViewById(id);
      if (sub == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemQaFormTitleBinding((ConstraintLayout) rootView, main, sub);
    }
    // Reached when either lookup fails; if main is found but sub is not, the message ends in
    // :id/item_qa_form_title_sub.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
