/*
 * Holds typed references to the nine child views of the
 * dialog_article_detail_comment_setting_layout layout under a FrameLayout root. Their ids form two
 * parallel groups, ai_comment and comment, each with an ImageView, a ConstraintLayout and a
 * SwitchCompat, plus a divider, a close image and a title. inflate builds the tree and passes the
 * root to bind, which finds each child by id in a fixed order and throws at the first one it
 * cannot find.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogArticleDetailCommentSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView aiComment;

  /**
   * A plain View, so any view class with id ai_comment_divider satisfies bind.
   */
  @NonNull
  public final View aiCommentDivider;

  @NonNull
  public final ConstraintLayout aiCommentLayout;

  /**
   * The two switches have distinct ids, ai_comment_switch and comment_switch, so each field refers
   * to a separate control.
   */
  @NonNull
  public final SwitchCompat aiCommentSwitch;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView comment;

  @NonNull
  public final ConstraintLayout commentLayout;

  @NonNull
  public final SwitchCompat commentSwitch;

  @NonNull
  public final TextView titleText;

  private DialogArticleDetailCommentSettingLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView aiComment, @NonNull View aiCommentDivider,
      @NonNull ConstraintLayout aiCommentLayout, @NonNull SwitchCompat aiCommentSwitch,
      @NonNull ImageView close, @NonNull ImageView comment, @NonNull ConstraintLayout commentLayout,
      @NonNull SwitchCompat commentSwitch, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.aiComment = aiComment;
    this.aiCommentDivider = aiCommentDivider;
    this.aiCommentLayout = aiCommentLayout;
    this.aiCommentSwitch = aiCommentSwitch;
    this.close = close;
    this.comment = comment;
    this.commentLayout = commentLayout;
    this.commentSwitch = commentSwitch;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArticleDetailCommentSettingLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout parameters are applied and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleDetailCommentSettingLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters to the inflater. Attaching happens below and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_article_detail_comment_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArticleDetailCommentSettingLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    // The ai_comment group is looked up before close and the comment group. If only comment_switch
    // is absent, seven lookups succeed and the block is left with id equal to R.id.comment_switch.
    missingId: {
      id = R.id.ai_comment;
      ImageView aiComment = ViewBindings.findChildViewById(rootView, id);
      if (aiComment == null) {
        break missingId;
      }

      id = R.id.ai_comment_divider;
      View aiCommentDivider = ViewBindings.findChildViewById(rootView, id);
      if (aiCommentDivider == null) {
        break missingId;
      }

      id = R.id.ai_comment_layout;
      ConstraintLayout aiCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiCommentLayout == null) {
        break missingId;
      }

      id = R.id.ai_comment_switch;
      SwitchCompat aiCommentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (aiCommentSwitch == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.comment;
      ImageView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      ConstraintLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.comment_switch;
      SwitchCompat commentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (commentSwitch == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a FrameLayout, even after all
      // nine lookups succeed.
      return new DialogArticleDetailCommentSettingLayoutBinding((FrameLayout) rootView, aiComment,
          aiCommentDivider, aiCommentLayout, aiCommentSwitch, close, comment, commentLayout,
          commentSwitch, titleText);
    }
    // Converts the failing int id to its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
