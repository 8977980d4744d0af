/*
 * Binds the hot-article dialog layout, whose ConstraintLayout root holds a description TextView, a
 * left TextView and an ImageView stored under the name title. inflate loads
 * ResourceIds.Layout2.dialog_article_detail_v2_hot and hands the root to bind. bind checks
 * description, left and title in that order and returns a binding only when all three exist.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class DialogArticleDetailV2HotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView left;

  /**
   * Typed as ImageView, unlike the TextView title fields of the other bindings here. The view
   * under ResourceIds.Id.title in this layout must therefore be an image view, or the assignment
   * in bind throws a ClassCastException.
   */
  @NonNull
  public final ImageView title;

  private DialogArticleDetailV2HotBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull TextView left, @NonNull ImageView title) {
    this.rootView = rootView;
    this.description = description;
    this.left = left;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArticleDetailV2HotBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the caller attaches the returned root later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleDetailV2HotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given; attaching is left to the check below.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_article_detail_v2_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArticleDetailV2HotBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so a break leaves id at the first missing child.
    // Example: description is present and left is absent, so the message names left and title is
    // never searched.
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

      id = ResourceIds.Id.title;
      ImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogArticleDetailV2HotBinding((ConstraintLayout) rootView, description, left,
          title);
    }
    // Builds the NullPointerException message from the resource's full name rather than its
    // integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
