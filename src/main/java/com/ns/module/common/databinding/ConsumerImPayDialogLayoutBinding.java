/*
 * Binds the IM pay dialog layout, whose LinearLayout root holds a bottom-height container view, an
 * ok TextView and a RecyclerView. inflate loads the layout and calls bind. bind looks up the three
 * children in a fixed order and builds the binding only when all three are present. At the first
 * absent child it stops and throws an exception naming that child, so the later lookups never run.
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

public final class ConsumerImPayDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class placed under this id satisfies the lookup.
   */
  @NonNull
  public final View dialogBottomHeightContainer;

  @NonNull
  public final TextView ok;

  @NonNull
  public final RecyclerView recyclerView;

  private ConsumerImPayDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View dialogBottomHeightContainer, @NonNull TextView ok,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.dialogBottomHeightContainer = dialogBottomHeightContainer;
    this.ok = ok;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsumerImPayDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsumerImPayDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.consumer_im_pay_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsumerImPayDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it at the failing id. Example: the
    // container is found, id becomes ok's id, and ok is null; the exception then names ok, even if
    // recyclerView is also missing.
    missingId: {
      id = ResourceIds.Id.dialog_bottom_height_container;
      View dialogBottomHeightContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomHeightContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = ResourceIds.Id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ConsumerImPayDialogLayoutBinding((LinearLayout) rootView,
          dialogBottomHeightContainer, ok, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
