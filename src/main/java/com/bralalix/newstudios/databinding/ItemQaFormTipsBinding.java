/*
 * Gives typed access to the item_qa_form_tips layout, a ConstraintLayout root holding two text
 * views. The inflate overloads inflate the layout and pass its root to bind. bind finds
 * item_qa_form_tip_tv1 and item_qa_form_tip_tv2 under it and builds the instance only when both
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

public final class ItemQaFormTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView tip1;

  @NonNull
  public final TextView tip2;

  private ItemQaFormTipsBinding(@NonNull ConstraintLayout root, @NonNull TextView tip1,
      @NonNull TextView tip2) {
    this.root = root;
    this.tip1 = tip1;
    this.tip2 = tip2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemQaFormTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQaFormTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root is returned for bind; attaching is done below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_qa_form_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQaFormTipsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_qa_form_tip_tv1;
      TextView tip1 = rootView.findViewById(id);
      if (tip1 == null) {
        break missingId;
      }

      // Reached only when tip1 exists, so a layout missing both ids reports only
      // item_qa_form_tip_tv1.
      id = R.id.item_qa_form_tip_tv2;
      TextView tip2 = rootView.findViewById(id);
      if (tip2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemQaFormTipsBinding((ConstraintLayout) rootView, tip1, tip2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
