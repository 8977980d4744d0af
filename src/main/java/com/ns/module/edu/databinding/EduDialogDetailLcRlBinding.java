/*
 * Binds the four TextViews of the edu_dialog_detail_lc_rl layout to typed fields. inflate inflates
 * the layout detached, optionally adds it to a parent, and passes the root to bind. bind looks up
 * description, left, right and title in that order and returns a binding only when all four are
 * found.
 */
package com.ns.module.edu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.edu.EduResources;

public final class EduDialogDetailLcRlBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView left;

  @NonNull
  public final TextView right;

  @NonNull
  public final TextView title;

  private EduDialogDetailLcRlBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull TextView left, @NonNull TextView right,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.left = left;
    this.right = right;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EduDialogDetailLcRlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EduDialogDetailLcRlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; it gets the view below when attachToParent is true,
    // which then requires parent to be non-null.
    View root = inflater.inflate(EduResources.Layout2.edu_dialog_detail_lc_rl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EduDialogDetailLcRlBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Checks stop at the first miss: with left and title both absent, the message names left.
    missingId: {
      id = EduResources.Id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = EduResources.Id.left;
      TextView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = EduResources.Id.right;
      TextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = EduResources.Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new EduDialogDetailLcRlBinding((ConstraintLayout) rootView, description, left, right,
          title);
    }
    // The id becomes its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
