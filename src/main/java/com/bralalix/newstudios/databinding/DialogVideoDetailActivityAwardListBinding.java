/*
 * Holds typed references to the views of the award-list dialog layout, so callers can reach them
 * without repeated lookups. Callers get an instance in one of two ways: through inflate, which
 * builds the layout from its resource and then hands the root to bind, or by calling bind directly
 * on a view tree that already exists. bind finds each required child by id in a fixed order and
 * fails with a NullPointerException naming the first id it cannot find. Every field is final, and
 * the root is a ConstraintLayout.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class DialogVideoDetailActivityAwardListBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the given view to ConstraintLayout, so
   * a root of any other type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogVideoDetailActivityAwardListTitle;

  /**
   * Nested binding built by passing the view found under the divider id to
   * Grey7DividerBinding.bind.
   */
  @NonNull
  public final Grey7DividerBinding dialogVideoDetailActivityListDivider;

  @NonNull
  public final RecyclerView dialogVideoDetailActivityListRecyclerview;

  @NonNull
  public final TextView dialogVideoDetailAwardText;

  @NonNull
  public final ScrollView dialogVideoDetailAwardTextLayout;

  private DialogVideoDetailActivityAwardListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogVideoDetailActivityAwardListTitle,
      @NonNull Grey7DividerBinding dialogVideoDetailActivityListDivider,
      @NonNull RecyclerView dialogVideoDetailActivityListRecyclerview,
      @NonNull TextView dialogVideoDetailAwardText,
      @NonNull ScrollView dialogVideoDetailAwardTextLayout) {
    this.rootView = rootView;
    this.dialogVideoDetailActivityAwardListTitle = dialogVideoDetailActivityAwardListTitle;
    this.dialogVideoDetailActivityListDivider = dialogVideoDetailActivityListDivider;
    this.dialogVideoDetailActivityListRecyclerview = dialogVideoDetailActivityListRecyclerview;
    this.dialogVideoDetailAwardText = dialogVideoDetailAwardText;
    this.dialogVideoDetailAwardTextLayout = dialogVideoDetailAwardTextLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoDetailActivityAwardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoDetailActivityAwardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent while leaving attachment to the next step; parent must be non-null whenever
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_video_detail_activity_award_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoDetailActivityAwardListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and the block is
    // left, id still names the view that was not found; for example, if the title is present but
    // the divider is not, id holds the divider id when the exception is built.
    missingId: {
      id = R.id.dialog_video_detail_activity_award_list_title;
      TextView dialogVideoDetailActivityAwardListTitle = rootView.findViewById(id);
      if (dialogVideoDetailActivityAwardListTitle == null) {
        break missingId;
      }

      id = R.id.dialog_video_detail_activity_list_divider;
      View dialogVideoDetailActivityListDivider = rootView.findViewById(id);
      if (dialogVideoDetailActivityListDivider == null) {
        break missingId;
      }
      // Runs only after the null check, so Grey7DividerBinding.bind never receives null here.
      Grey7DividerBinding binding_dialogVideoDetailActivityListDivider = Grey7DividerBinding.bind(dialogVideoDetailActivityListDivider);

      id = R.id.dialog_video_detail_activity_list_recyclerview;
      RecyclerView dialogVideoDetailActivityListRecyclerview = rootView.findViewById(id);
      if (dialogVideoDetailActivityListRecyclerview == null) {
        break missingId;
      }

      id = R.id.dialog_video_detail_award_text;
      TextView dialogVideoDetailAwardText = rootView.findViewById(id);
      if (dialogVideoDetailAwardText == null) {
        break missingId;
      }

      id = R.id.dialog_video_detail_award_text_layout;
      ScrollView dialogVideoDetailAwardTextLayout = rootView.findViewById(id);
      if (dialogVideoDetailAwardTextLayout == null) {
        break missingId;
      }

      return new DialogVideoDetailActivityAwardListBinding((ConstraintLayout) rootView,
          dialogVideoDetailActivityAwardListTitle, binding_dialogVideoDetailActivityListDivider,
          dialogVideoDetailActivityListRecyclerview, dialogVideoDetailAwardText,
          dialogVideoDetailAwardTextLayout);
    }
    // getResourceName turns the numeric id into its full resource name for a readable message;
    // this line is reached only by a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
