/*
 * Wraps the recommend label show item: a ConstraintLayout root whose single TextView is stored as
 * showText, built by inflate then bind, or by bind on an existing view.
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

public final class FormRecommendLabelShowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView showText;

  private FormRecommendLabelShowItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView showText) {
    this.rootView = rootView;
    this.showText = showText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormRecommendLabelShowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormRecommendLabelShowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step, and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.form_recommend_label_show_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormRecommendLabelShowItemBinding bind(@NonNull View rootView) {
    // Leaves the block when the view is missing; id then holds the missing view's id.
    int id;
    // There is just one lookup, so any failure reports the show_text id.
    missingId: {
      id = ResourceIds.Id.show_text;
      TextView showText = ViewBindings.findChildViewById(rootView, id);
      if (showText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new FormRecommendLabelShowItemBinding((ConstraintLayout) rootView, showText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing show_text by its resource name instead of returning a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
