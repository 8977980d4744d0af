/*
 * Binds a ConstraintLayout-rooted layout holding a ListView and a TextView, exposed as speedList
 * and speedTitle. inflate builds the tree, attaches it to a parent if asked, and calls bind; bind
 * can also be used on its own. bind resolves the list first and the title second, and throws on
 * the first id it cannot find.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class PopupwindowSpeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from popupWindow_speed_listview; the binding only holds the reference, and filling it is
   * left to the caller.
   */
  @NonNull
  public final ListView speedList;

  @NonNull
  public final TextView speedTitle;

  private PopupwindowSpeedBinding(@NonNull ConstraintLayout rootView, @NonNull ListView speedList,
      @NonNull TextView speedTitle) {
    this.rootView = rootView;
    this.speedList = speedList;
    this.speedTitle = speedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new root; a given parent still shapes its layout
    // params.
    View root = inflater.inflate(ResourceIds.Layout.popupwindow_speed, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowSpeedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The list is looked up first, so when both views are missing the error names the list id.
      id = ResourceIds.Id.popupWindow_speed_listview;
      ListView speedList = ViewBindings.findChildViewById(rootView, id);
      if (speedList == null) {
        break missingId;
      }

      id = ResourceIds.Id.popupWindow_speed_title;
      TextView speedTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new PopupwindowSpeedBinding((ConstraintLayout) rootView, speedList, speedTitle);
    }
    // Turns the failed id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
