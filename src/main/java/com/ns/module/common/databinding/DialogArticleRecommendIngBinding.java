/*
 * Binds the two text views of a dialog layout with a ConstraintLayout root. The inflate overloads
 * and bind are the only ways to get an instance, and both inflate paths finish in bind. bind
 * returns an instance only when both views are found.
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

import com.ns.module.common.ResourceIds;

public final class DialogArticleRecommendIngBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView leftText;

  /**
   * Only bind calls this, and only with views that were found.
   */
  private DialogArticleRecommendIngBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionText, @NonNull TextView leftText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.leftText = leftText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArticleRecommendIngBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleRecommendIngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; attachment, if asked for, happens on the
    // next lines.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_article_recommend_ing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArticleRecommendIngBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and falls through to the exception, with id set
    // to the lookup that failed.
    missingId: {
      id = ResourceIds.Id.description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ResourceIds.Id.left;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      // Throws ClassCastException rather than the message below if the root is a different layout
      // type.
      return new DialogArticleRecommendIngBinding((ConstraintLayout) rootView, descriptionText,
          leftText);
    }
    // Example: a missing description view leaves id at ResourceIds.Id.description, and that name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
