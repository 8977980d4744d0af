/*
 * Gives typed access to the item_report_second_title layout: a ConstraintLayout root holding one
 * TextView. inflate builds the tree and always passes it to bind. bind finds the TextView by the
 * id item_report_second_star and returns the binding, or throws naming that id if it is absent.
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

import com.ns.module.common.AppResources;

public final class ItemReportSecondTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to the child with id item_report_second_star, which must be a TextView.
   */
  @NonNull
  public final TextView secondStar;

  private ItemReportSecondTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView secondStar) {
    this.rootView = rootView;
    this.secondStar = secondStar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportSecondTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams, and the root is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportSecondTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the parent only supplies LayoutParams; the root is added to it below,
    // only when attachToParent is true.
    View root = inflater.inflate(AppResources.Layout2.item_report_second_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportSecondTitleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = AppResources.Id.item_report_second_star;
      // The lookup result is cast to TextView on assignment, so a different view type under this
      // id throws ClassCastException.
      TextView secondStar = ViewBindings.findChildViewById(rootView, id);
      if (secondStar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemReportSecondTitleBinding((ConstraintLayout) rootView, secondStar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
