/*
 * Binds a bottom dialog layout with a LinearLayout root holding a header container, a list, a
 * cancel label and a divider. Both inflate overloads end in bind, and bind looks up the four
 * children in field order. It returns a binding only when all four are found, and otherwise throws
 * with the name of the first missing id.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class DialogBottomShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final RecyclerView showList;

  @NonNull
  public final TextView cancelText;

  /**
   * Typed as plain View, so any view class with this id passes the lookup.
   */
  @NonNull
  public final View cancelDivider;

  /**
   * Private; bind is the only caller.
   */
  private DialogBottomShowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerContainer, @NonNull RecyclerView showList,
      @NonNull TextView cancelText, @NonNull View cancelDivider) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.showList = showList;
    this.cancelText = cancelText;
    this.cancelDivider = cancelDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomShowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; any attachment is done by addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_bottom_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomShowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the view that was not found.
    missingId: {
      id = ResourceIds.Id.dialog_bottom_show_header_container;
      // A child with this id that is not a LinearLayout gives a ClassCastException, not the
      // missing-view message.
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_bottom_show_list;
      RecyclerView showList = ViewBindings.findChildViewById(rootView, id);
      if (showList == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_bottom_show_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_bottom_show_cancel_divider;
      View cancelDivider = ViewBindings.findChildViewById(rootView, id);
      if (cancelDivider == null) {
        break missingId;
      }

      // The root is cast too, so a root that is not a LinearLayout throws ClassCastException.
      return new DialogBottomShowBinding((LinearLayout) rootView, headerContainer, showList,
          cancelText, cancelDivider);
    }
    // Example: if the divider is absent, id stays at
    // ResourceIds.Id.item_bottom_show_cancel_divider, and its name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
