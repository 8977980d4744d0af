/*
 * Wraps the item_order_title layout in a holder that exposes its root and one TextView. Both
 * inflate overloads build the view tree and pass it to bind, which looks the TextView up by id.
 * bind either returns a complete holder or throws a NullPointerException naming the missing id, so
 * a returned holder never carries a null field.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemOrderTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView orderTitle;

  private ItemOrderTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView orderTitle) {
    this.rootView = rootView;
    this.orderTitle = orderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies layout parameters.
    // Attaching is done by addView below, which means attachToParent true with a null parent
    // throws there.
    View root = inflater.inflate(ResourceIds.Layout2.item_order_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderTitleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // id is declared outside the labelled block so it still holds the last looked-up id after a
    // break.
    missingId: {
      id = ResourceIds.Id.order_title;
      TextView orderTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here rather than producing a holder.
      return new ItemOrderTitleBinding((ConstraintLayout) rootView, orderTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id that was not found into
    // its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
