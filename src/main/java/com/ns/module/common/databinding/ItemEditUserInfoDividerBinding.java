/*
 * Wraps a divider row of the user-info list, a ConstraintLayout root with no bound children.
 * inflate creates the view unattached and adds it to parent only when asked; bind only checks for
 * null and wraps the view.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ns.module.common.ResourceIds;

public final class ItemEditUserInfoDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemEditUserInfoDividerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditUserInfoDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditUserInfoDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.item_edit_user_info_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditUserInfoDividerBinding bind(@NonNull View rootView) {
    // A null view gives a NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up; a root that is not a ConstraintLayout throws ClassCastException.
    return new ItemEditUserInfoDividerBinding((ConstraintLayout) rootView);
  }
}
