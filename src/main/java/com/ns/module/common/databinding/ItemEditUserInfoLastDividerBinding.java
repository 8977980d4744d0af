/*
 * Wraps the final divider row of the user-info list, a ConstraintLayout root with no bound
 * children. inflate builds the view unattached and adds it to parent only when asked, then calls
 * bind, which null-checks and wraps it.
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

public final class ItemEditUserInfoLastDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemEditUserInfoLastDividerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditUserInfoLastDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditUserInfoLastDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.item_edit_user_info_last_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditUserInfoLastDividerBinding bind(@NonNull View rootView) {
    // A null view gives a NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Only the root is kept; a root that is not a ConstraintLayout throws ClassCastException.
    return new ItemEditUserInfoLastDividerBinding((ConstraintLayout) rootView);
  }
}
