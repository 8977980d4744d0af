/*
 * Binds the dialog_video_detail_activity_award_list layout: a title, a RecyclerView for the list,
 * award text inside a ScrollView, and a divider. The divider is an included layout wrapped in its
 * own Grey7DividerBinding. bind looks up each child in turn, binds the divider's subtree as soon
 * as that view is found, and builds the instance only when every lookup succeeds. Callers reach
 * the divider's inner views through the nested binding field, not through a plain View.
 */
package com.ns.module.common.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.R;

public final class DialogVideoDetailActivityAwardListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Grey7DividerBinding dialogVideoDetailActivityListDivider;

  @NonNull
  public final TextView dialogVideoDetailActivityAwardListTitle;

  @NonNull
  public final RecyclerView dialogVideoDetailActivityListRecyclerview;

  @NonNull
  public final TextView dialogVideoDetailAwardText;

  @NonNull
  public final ScrollView dialogVideoDetailAwardTextLayout;

  private DialogVideoDetailActivityAwardListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Grey7DividerBinding dialogVideoDetailActivityListDivider,
      @NonNull TextView dialogVideoDetailActivityAwardListTitle,
      @NonNull RecyclerView dialogVideoDetailActivityListRecyclerview,
      @NonNull TextView dialogVideoDetailAwardText,
      @NonNull ScrollView dialogVideoDetailAwardTextLayout) {
    this.rootView = rootView;
    this.dialogVideoDetailActivityListDivider = dialogVideoDetailActivityListDivider;
    this.dialogVideoDetailActivityAwardListTitle = dialogVideoDetailActivityAwardListTitle;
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
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params even when attachToParent is false. With attachToParent
   * true, a null parent makes addView throw a NullPointerException.
   */
  @NonNull
  public static DialogVideoDetailActivityAwardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_detail_activity_award_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order differs from field order: the title is checked before the divider, so if both are
   * missing the error names the title. The root must be a ConstraintLayout, or the final cast
   * throws.
   */
  @NonNull
  public static DialogVideoDetailActivityAwardListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.dialog_video_detail_activity_award_list_title;
      TextView dialogVideoDetailActivityAwardListTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogVideoDetailActivityAwardListTitle == null) {
        break missingId;
      }

      id = R.id.dialog_video_detail_activity_list_divider;
      View dialogVideoDetailActivityListDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogVideoDetailActivityListDivider == null) {
        break missingId;
      }
      // Runs before the remaining lookups. Any exception from Grey7DividerBinding.bind propagates
      // out of this method, so the recycler and award text views are then never looked up.
      Grey7DividerBinding binding_dialogVideoDetailActivityListDivider = Grey7DividerBinding.bind(dialogVideoDetailActivityListDivider);

      id = R.id.dialog_video_detail_activity_list_recyclerview;
      RecyclerView dialogVideoDetailActivityListRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (dialogVideoDetailActivityListRecyclerview == null) {
        break missingId;
      }

      id = R.id.dialog_video_detail_award_text;
      TextView dialogVideoDetailAwardText = ViewBindings.findChildViewById(rootView, id);
      if (dialogVideoDetailAwardText == null) {
        break missingId;
      }

      id = R.id.dialog_video_detail_award_text_layout;
      ScrollView dialogVideoDetailAwardTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogVideoDetailAwardTextLayout == null) {
        break missingId;
      }

      return new DialogVideoDetailActivityAwardListBinding((ConstraintLayout) rootView,
          binding_dialogVideoDetailActivityListDivider, dialogVideoDetailActivityAwardListTitle,
          dialogVideoDetailActivityListRecyclerview, dialogVideoDetailAwardText,
          dialogVideoDetailAwardTextLayout);
    }
    // id is the first missing ID in lookup order; if only the recycler is absent, the message
    // names dialog_video_detail_activity_list_recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
