/*
 * Wraps the inflated item_history_group_title_layout view tree so callers get its ConstraintLayout
 * root and the group_title TextView as typed fields. Both inflate overloads end in bind, which
 * finds the child by ID and builds the instance. The constructor is private, so bind is the only
 * way to create one.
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
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemHistoryGroupTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView groupTitle;

  private ItemHistoryGroupTitleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView groupTitle) {
    this.rootView = rootView;
    this.groupTitle = groupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryGroupTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryGroupTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false, so the parent only supplies layout params,
    // and the flag below decides whether it is added. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_history_group_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryGroupTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup in the labelled block records its ID and jumps to the single throw below.
    // Reaching the return means every required child was found, and rootView must itself be a
    // ConstraintLayout or the cast fails.
    missingId: {
      TextView groupTitle = ViewBindings.findChildViewById(rootView, R.id.group_title);
      if (groupTitle == null) {
        id = R.id.group_title;
        break missingId;
      }
      return new ItemHistoryGroupTitleLayoutBinding((ConstraintLayout) rootView, groupTitle);
    }
    // The ID is turned into its resource name so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
