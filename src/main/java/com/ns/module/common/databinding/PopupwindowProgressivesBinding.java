/*
 * Binds a layout whose RelativeLayout root holds one ListView, exposed as menuList. The inflate
 * overloads create the tree, optionally attach it, and call bind, which can also wrap a tree
 * inflated elsewhere. If the list is absent, bind throws and names its id rather than returning.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class PopupwindowProgressivesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from menu_list; any adapter or listener must be set by the caller.
   */
  @NonNull
  public final ListView menuList;

  private PopupwindowProgressivesBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView menuList) {
    this.rootView = rootView;
    this.menuList = menuList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowProgressivesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives no layout params from a container and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowProgressivesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the new root, not the parent.
    View root = inflater.inflate(ResourceIds.Layout.popupwindow_progressives, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowProgressivesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // With only one lookup, the error path can only ever report menu_list.
      id = ResourceIds.Id.menu_list;
      ListView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout.
      return new PopupwindowProgressivesBinding((RelativeLayout) rootView, menuList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
