/*
 * Binds the report second-title item, whose only named child is the star text view. inflate builds
 * the view from the layout resource and passes it to bind. bind finds the star by ID and wraps it
 * together with the ConstraintLayout root.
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

import com.bralalix.newstudios.R;

/**
 * A view binding class for the view R.layout.{@code item_report_second_title}.
 */
public final class ItemReportSecondTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView star;

  private ItemReportSecondTitleBinding(@NonNull ConstraintLayout root, @NonNull TextView star) {
    this.root = root;
    this.star = star;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemReportSecondTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportSecondTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true and a null parent, addView
    // throws.
    View root = inflater.inflate(R.layout.item_report_second_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportSecondTitleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With a single lookup, the break can only fire for item_report_second_star, and the exception
    // below reports that name.
    missingId: {
      id = R.id.item_report_second_star;
      TextView star = rootView.findViewById(id);
      if (star == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast fails.
      return new ItemReportSecondTitleBinding((ConstraintLayout) rootView, star);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
