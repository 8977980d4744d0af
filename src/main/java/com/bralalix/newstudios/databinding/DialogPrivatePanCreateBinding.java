/*
 * Maps the dialog_private_pan_create layout to typed fields: close and confirm actions, a count
 * label, a name EditText and a title. Either inflate overload ends in bind. bind finds the five
 * children in order, casts the root to LinearLayout and returns the binding. The first child it
 * cannot find causes a NullPointerException naming that ID. The binding only holds references;
 * filling the count or reading the name is left to the caller.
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

public final class DialogPrivatePanCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createClose;

  @NonNull
  public final TextView createConfirm;

  @NonNull
  public final TextView createCount;

  @NonNull
  public final EditText createName;

  @NonNull
  public final TextView createTitle;

  /**
   * Private, so every instance comes from bind with all five views non-null.
   */
  private DialogPrivatePanCreateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createClose, @NonNull TextView createConfirm, @NonNull TextView createCount,
      @NonNull EditText createName, @NonNull TextView createTitle) {
    this.rootView = rootView;
    this.createClose = createClose;
    this.createConfirm = createConfirm;
    this.createCount = createCount;
    this.createName = createName;
    this.createTitle = createTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivatePanCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivatePanCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout root, and the parent only sets its
    // layout params.
    View root = inflater.inflate(R.layout.dialog_private_pan_create, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivatePanCreateBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // The IDs here are camelCase resource names; id is assigned before each lookup so a break
      // keeps the missing one.
      id = R.id.createClose;
      TextView createClose = ViewBindings.findChildViewById(rootView, id);
      if (createClose == null) {
        break missingId;
      }

      id = R.id.createConfirm;
      TextView createConfirm = ViewBindings.findChildViewById(rootView, id);
      if (createConfirm == null) {
        break missingId;
      }

      id = R.id.createCount;
      TextView createCount = ViewBindings.findChildViewById(rootView, id);
      if (createCount == null) {
        break missingId;
      }

      id = R.id.createName;
      // A view with this ID that is not an EditText throws ClassCastException at this assignment
      // instead of counting as missing.
      EditText createName = ViewBindings.findChildViewById(rootView, id);
      if (createName == null) {
        break missingId;
      }

      id = R.id.createTitle;
      TextView createTitle = ViewBindings.findChildViewById(rootView, id);
      if (createTitle == null) {
        break missingId;
      }

      // The root is cast directly, so a root that is not a LinearLayout throws ClassCastException.
      return new DialogPrivatePanCreateBinding((LinearLayout) rootView, createClose, createConfirm,
          createCount, createName, createTitle);
    }
    // id holds the first ID whose lookup returned null, and getResourceName gives its full name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
