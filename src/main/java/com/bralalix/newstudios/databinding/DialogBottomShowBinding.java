/*
 * Holds typed references to the bottom sheet layout's root ConstraintLayout, header container,
 * list, cancel text and cancel divider. Both inflate overloads inflate the layout and hand the
 * root to bind. bind looks up each child by ID in a fixed order and stops at the first one it
 * cannot find. Views found this way are stored once and never looked up again.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class DialogBottomShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final View cancelDivider;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout headerContainer;

  private DialogBottomShowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull View cancelDivider, @NonNull RecyclerView list,
      @NonNull LinearLayout headerContainer) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cancelDivider = cancelDivider;
    this.list = list;
    this.headerContainer = headerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the parent only supply layout params for the root. The view is added by
    // hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomShowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id naming the first
    // missing view. For example, if the header is found but the list is not, id holds
    // R.id.dialog_bottom_show_list and that resource name goes into the exception message.
    missingId: {
      id = R.id.dialog_bottom_show_header_container;
      LinearLayout headerContainer = rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_show_list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.item_bottom_show_cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.item_bottom_show_cancel_divider;
      View cancelDivider = rootView.findViewById(id);
      if (cancelDivider == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout. It runs only after all
      // four children were found.
      return new DialogBottomShowBinding((ConstraintLayout) rootView, cancel, cancelDivider, list,
          headerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
