/*
 * Maps the dialog_one_click_contact layout to typed fields: a cancel action and two phone-related
 * text views. The inflate overloads build the tree and pass its root to bind. bind requires all
 * three children and casts the root to ConstraintLayout. A missing child stops binding with a
 * NullPointerException naming its resource.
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
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogOneClickContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView currentPhone;

  @NonNull
  public final TextView toPhone;

  /**
   * Private; only bind builds instances, and only with all three views found.
   */
  private DialogOneClickContactBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView currentPhone, @NonNull TextView toPhone) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.currentPhone = currentPhone;
    this.toPhone = toPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOneClickContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOneClickContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false makes inflate return the layout root; the parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.dialog_one_click_contact, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOneClickContactBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it identifies the missing view.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.current_phone;
      TextView currentPhone = ViewBindings.findChildViewById(rootView, id);
      if (currentPhone == null) {
        break missingId;
      }

      id = R.id.to_phone;
      TextView toPhone = ViewBindings.findChildViewById(rootView, id);
      if (toPhone == null) {
        break missingId;
      }

      // ClassCastException is thrown if the layout root is not a ConstraintLayout.
      return new DialogOneClickContactBinding((ConstraintLayout) rootView, cancel, currentPhone,
          toPhone);
    }
    // getResourceName expands the id into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
