/*
 * Gives typed access to the item_report_reason layout: a ConstraintLayout root holding an
 * ImageView and a TextView. Both inflate overloads end in bind, which looks up the icon and then
 * the title by id. bind returns a binding once both are found, and otherwise throws with the
 * resource name of the first missing id.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.AppResources;

public final class ItemReportReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the child with id item_report_reason_state, which must be an ImageView.
   */
  @NonNull
  public final ImageView stateIcon;

  /**
   * Bound to the child with id item_report_reason_title, which must be a TextView.
   */
  @NonNull
  public final TextView title;

  private ItemReportReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView stateIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.stateIcon = stateIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, given with attach set to false, only determines the root's LayoutParams; the
    // separate addView below attaches it when asked.
    View root = inflater.inflate(AppResources.Layout2.item_report_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportReasonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = AppResources.Id.item_report_reason_state;
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      // Checked second, so if both children are absent, the message names
      // item_report_reason_state, not this id.
      id = AppResources.Id.item_report_reason_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws.
      return new ItemReportReasonBinding((ConstraintLayout) rootView, stateIcon, title);
    }
    // getResourceName yields the full package:type/entry name of whichever id was being checked
    // when the break fired.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
