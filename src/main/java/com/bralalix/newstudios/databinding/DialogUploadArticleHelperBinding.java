/*
 * Binds the dialog_upload_article_helper layout, whose root has to be a ConstraintLayout, to an
 * object with eight final fields. inflate creates the tree and passes it to bind, which looks up
 * each child by id. The top and bottom dividers are kept as Grey7DividerBinding objects made from
 * the views found, not as raw views. The first id that cannot be found stops binding with a
 * NullPointerException naming it.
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

public final class DialogUploadArticleHelperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView closeView;

  /**
   * Holds what Grey7DividerBinding.bind returned for the bottom divider view, not the view itself.
   */
  @NonNull
  public final Grey7DividerBinding bottomDivider;

  @NonNull
  public final Grey7DividerBinding topDivider;

  @NonNull
  public final TextView stepOneText;

  @NonNull
  public final TextView stepOneTitle;

  @NonNull
  public final TextView stepTwoText;

  @NonNull
  public final TextView stepTwoTitle;

  @NonNull
  public final TextView titleText;

  /**
   * Private and reached only from bind, after every argument has been checked for null.
   */
  private DialogUploadArticleHelperBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closeView, @NonNull Grey7DividerBinding bottomDivider,
      @NonNull Grey7DividerBinding topDivider, @NonNull TextView stepOneText,
      @NonNull TextView stepOneTitle, @NonNull TextView stepTwoText,
      @NonNull TextView stepTwoTitle, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.bottomDivider = bottomDivider;
    this.topDivider = topDivider;
    this.stepOneText = stepOneText;
    this.stepOneTitle = stepOneTitle;
    this.stepTwoText = stepTwoText;
    this.stepTwoTitle = stepTwoTitle;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadArticleHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params; attaching happens through addView, which
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static DialogUploadArticleHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_upload_article_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadArticleHelperBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks to the throw after this block with id holding the failed id; full
    // success returns from inside the block.
    missingId: {
      id = R.id.dialog_upload_article_helper_close;
      TextView closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.dialog_upload_article_helper_divider_bottom;
      // Looked up as a plain View because it is only passed on to Grey7DividerBinding.bind; the
      // null check comes first, so a missing divider is reported by its own id.
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }
      // Runs before the top divider is looked up, so this binding is already built even if a later
      // lookup fails and the throw discards it.
      Grey7DividerBinding bottomDividerBinding = Grey7DividerBinding.bind(bottomDivider);

      id = R.id.dialog_upload_article_helper_divider_top;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }
      Grey7DividerBinding topDividerBinding = Grey7DividerBinding.bind(topDivider);

      id = R.id.dialog_upload_article_helper_step_one;
      TextView stepOneText = rootView.findViewById(id);
      if (stepOneText == null) {
        break missingId;
      }

      id = R.id.dialog_upload_article_helper_step_one_title;
      TextView stepOneTitle = rootView.findViewById(id);
      if (stepOneTitle == null) {
        break missingId;
      }

      id = R.id.dialog_upload_article_helper_step_two;
      TextView stepTwoText = rootView.findViewById(id);
      if (stepTwoText == null) {
        break missingId;
      }

      id = R.id.dialog_upload_article_helper_step_two_title;
      TextView stepTwoTitle = rootView.findViewById(id);
      if (stepTwoTitle == null) {
        break missingId;
      }

      id = R.id.dialog_upload_article_helper_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; this line is
      // reached only after all seven lookups pass.
      return new DialogUploadArticleHelperBinding((ConstraintLayout) rootView, closeView,
          bottomDividerBinding, topDividerBinding, stepOneText, stepOneTitle, stepTwoText,
          stepTwoTitle, titleText);
    }
    // If only the title is missing, every earlier check passes and the message ends in
    // ":id/dialog_upload_article_helper_title", the package:type/entry form from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
