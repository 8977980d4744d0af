/*
 * Binds the report input item layout, exposing its single EditText next to the ConstraintLayout
 * root. Inflation goes through bind, which resolves the edit field by ID and fails with a named
 * exception if the layout lacks it.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

/**
 * A view binding class for the view R.layout.{@code item_report_input}.
 */
public final class ItemReportInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final EditText input;

  private ItemReportInputBinding(@NonNull ConstraintLayout root, @NonNull EditText input) {
    this.root = root;
    this.input = input;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemReportInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind sees a detached view; the optional addView then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_report_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportInputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.item_report_input_edit;
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      // The unchecked cast assumes the layout's top element is a ConstraintLayout.
      return new ItemReportInputBinding((ConstraintLayout) rootView, input);
    }
    // Only reached by the break above, so id is always item_report_input_edit here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
