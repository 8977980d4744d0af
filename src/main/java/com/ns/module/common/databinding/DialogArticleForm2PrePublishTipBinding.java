/*
 * Binds the layout ResourceIds.Layout2.dialog_article_form2_pre_publish_tip, a ConstraintLayout
 * root with description, left, right and title TextViews. inflate loads it, optionally attaches
 * it, and calls bind. bind checks description, left, right and title in that order and builds the
 * binding only when all four are found. Otherwise it throws a NullPointerException naming the
 * first child it could not find.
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

public final class DialogArticleForm2PrePublishTipBinding implements ViewBinding {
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

  /**
   * The argument order mirrors the lookup order in bind, and bind is the only caller.
   */
  private DialogArticleForm2PrePublishTipBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogArticleForm2PrePublishTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: no parent, so no parent layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleForm2PrePublishTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the addView below does the attaching when it is
    // requested.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_article_form2_pre_publish_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArticleForm2PrePublishTipBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id at that view. Example: description is found but left is
    // null, so the message names left and neither right nor title is searched.
    missingId: {
      id = ResourceIds.Id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.Id.left;
      TextView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = ResourceIds.Id.right;
      TextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = ResourceIds.Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown here.
      return new DialogArticleForm2PrePublishTipBinding((ConstraintLayout) rootView, description,
          left, right, title);
    }
    // Converts the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
