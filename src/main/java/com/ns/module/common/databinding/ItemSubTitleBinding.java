/*
 * Binds a section-title layout with a ConstraintLayout root to three TextViews: a main title, a
 * sub text and a "more" label. Both inflate overloads delegate to bind once the view exists. bind
 * resolves the labels in the order more, sub text, title text, and throws naming the first id it
 * cannot find. The returned binding only holds final references into that one view.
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

public final class ItemSubTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleMore;

  @NonNull
  public final TextView titleSubText;

  @NonNull
  public final TextView titleText;

  private ItemSubTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleMore,
      @NonNull TextView titleSubText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleMore = titleMore;
    this.titleSubText = titleSubText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_* attributes on the root are ignored until the view is added to a
    // container that supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives parent-typed layout params. The later
    // addView requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout2.item_sub_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubTitleBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow the order item_title_more, item_title_sub_text, item_title_text, and that
      // order decides which id is reported when several are missing.
      id = ResourceIds.Id.item_title_more;
      TextView titleMore = ViewBindings.findChildViewById(rootView, id);
      if (titleMore == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_title_sub_text;
      TextView titleSubText = ViewBindings.findChildViewById(rootView, id);
      if (titleSubText == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemSubTitleBinding((ConstraintLayout) rootView, titleMore, titleSubText,
          titleText);
    }
    // Example: if item_title_more is present and both other ids are absent, id holds
    // item_title_sub_text, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
