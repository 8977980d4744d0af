/*
 * Binds a two-line bottom-sheet row: a ConstraintLayout root with a selection ImageView and two
 * TextViews. inflate creates the root unattached and passes it to bind. bind takes the root itself
 * as container and then resolves select_tag, subtitle and title in order. It returns a holder only
 * when all three children are present, so each field refers to a live view.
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

public final class ItemBottomShowLines2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, since bind passes the root itself here; changes made through
   * container also change what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView selectTag;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemBottomShowLines2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView selectTag,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.selectTag = selectTag;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomShowLines2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the row is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomShowLines2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind sees only this row; with attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(ResourceIds.Layout2.item_bottom_show_lines2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomShowLines2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // container is the root and is not looked up by id; this cast runs before any lookup, so a
      // root of another type throws ClassCastException before any child id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ResourceIds.Id.item_bottom_show_select_tag;
      ImageView selectTag = ViewBindings.findChildViewById(rootView, id);
      if (selectTag == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_bottom_show_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_bottom_show_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts the root a second time for rootView, giving the holder two fields that point at one
      // ConstraintLayout.
      return new ItemBottomShowLines2Binding((ConstraintLayout) rootView, container, selectTag,
          subtitle, title);
    }
    // Example: if select_tag and subtitle resolve but item_bottom_show_title does not, id holds
    // that title id and the message names its resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
