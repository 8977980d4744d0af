/*
 * Holds direct references to the views of the dialog_add_award_name_layout tree: a close icon, a
 * bottom container typed only as View, an ok label, a RecyclerView and a title. Either inflate
 * method creates the tree and passes it to bind. bind resolves each view once in a fixed order and
 * either returns a complete binding or throws. The fields are final, so a binding always points at
 * the tree it was built from.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogAddAwardNameLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View dialogBottomHeightContainer;

  @NonNull
  public final TextView ok;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  private DialogAddAwardNameLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull View dialogBottomHeightContainer, @NonNull TextView ok,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.close = close;
    this.dialogBottomHeightContainer = dialogBottomHeightContainer;
    this.ok = ok;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddAwardNameLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in a fixed order, so when several views are missing the error reports the
    // first in that order; for example, close is reported before ok.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_height_container;
      View dialogBottomHeightContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomHeightContainer == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogAddAwardNameLayoutBinding((FrameLayout) rootView, close,
          dialogBottomHeightContainer, ok, recyclerView, titleText);
    }
    // getResourceName converts the numeric ID to its package:type/name string, which the exception
    // message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogAddAwardNameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout attributes are not resolved
    // against any container until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddAwardNameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_award_name_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
