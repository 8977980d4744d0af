/*
 * Binds the filter section title layout: a ConstraintLayout root holding an arrow image, a text
 * label and a vip image. inflate builds the view tree and passes it to bind. bind looks up each
 * child by id in a fixed order and either returns a binding holding all three or throws, naming
 * the first id it could not find.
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

import com.ns.module.common.AppResources;

public final class ItemFilterSectionTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView vip;

  private ItemFilterSectionTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView text, @NonNull ImageView vip) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.text = text;
    this.vip = vip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets its layout params apply to the root. The
    // explicit addView then does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(AppResources.Layout2.item_filter_section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterSectionTitleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run arrow, text, vip. id always holds the id being checked, so after a break it is
      // the missing one.
      id = AppResources.Id.item_filter_section_title_arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = AppResources.Id.item_filter_section_title_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = AppResources.Id.item_filter_section_title_vip;
      ImageView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      return new ItemFilterSectionTitleBinding((ConstraintLayout) rootView, arrow, text, vip);
    }
    // Reached only through a break. For example, if arrow and text are found but vip is not, id
    // still holds the vip id, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
