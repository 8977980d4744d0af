/*
 * Wraps the divider row layout. inflate builds the view tree from
 * ResourceIds.Layout2.cast_setting_result_item_divider_layout and hands the root to bind. bind
 * looks up the single divider TextView and keeps it next to the root, so callers read views
 * through the public field and getRoot.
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

public final class CastSettingResultItemDividerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView divider;

  private CastSettingResultItemDividerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView divider) {
    this.rootView = rootView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so the root comes back detached and gets no layout params from a
   * parent.
   */
  @NonNull
  public static CastSettingResultItemDividerLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastSettingResultItemDividerLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attach is forced
    // to false. Attaching is done separately below, and bind then runs on the same root in both
    // cases.
    View root = inflater.inflate(ResourceIds.Layout2.cast_setting_result_item_divider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastSettingResultItemDividerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out while id still holds the id it searched for, so
    // the message below can name that view.
    missingId: {
      id = ResourceIds.Id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new CastSettingResultItemDividerLayoutBinding((ConstraintLayout) rootView, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
