/*
 * Binds the article edit check dialog, a ConstraintLayout root with left, right and title
 * TextViews. inflate loads ResourceIds.Layout2.dialog_article_edit_check, attaches it to the
 * parent only on request, and calls bind. bind resolves the three children in the order left,
 * right, title and fails on the first one absent, so every binding holds three non-null views.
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

public final class DialogArticleEditCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView left;

  @NonNull
  public final TextView right;

  @NonNull
  public final TextView title;

  private DialogArticleEditCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView left, @NonNull TextView right, @NonNull TextView title) {
    this.rootView = rootView;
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
  public static DialogArticleEditCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleEditCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the layout params here; the root is not added to it yet.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_article_edit_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArticleEditCheckBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps straight to the throw with id set to the failed lookup. Example: when right is
    // missing, the message names right and the title lookup is skipped.
    missingId: {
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

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogArticleEditCheckBinding((ConstraintLayout) rootView, left, right, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
