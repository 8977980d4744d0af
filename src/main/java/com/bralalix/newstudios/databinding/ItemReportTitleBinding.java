/*
 * Wraps the report title item, holding a prefix text and a title text beneath a ConstraintLayout
 * root. The inflate overloads inflate the layout and route the view through bind. bind resolves
 * the prefix and then the title by ID and builds the binding only if both are found.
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
 * A view binding class for the view R.layout.{@code item_report_title}.
 */
public final class ItemReportTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView prefix;

  @NonNull
  public final TextView title;

  private ItemReportTitleBinding(@NonNull ConstraintLayout root, @NonNull TextView prefix,
      @NonNull TextView title) {
    this.root = root;
    this.prefix = prefix;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemReportTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, so a null parent combined with attachToParent
    // true throws from addView.
    View root = inflater.inflate(R.layout.item_report_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportTitleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The prefix is looked up before the title; if neither exists, the error names
    // item_report_title_prefix.
    missingId: {
      id = R.id.item_report_title_prefix;
      TextView prefix = rootView.findViewById(id);
      if (prefix == null) {
        break missingId;
      }

      id = R.id.item_report_title_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Casts the root without a check; any root other than a ConstraintLayout throws here.
      return new ItemReportTitleBinding((ConstraintLayout) rootView, prefix, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
