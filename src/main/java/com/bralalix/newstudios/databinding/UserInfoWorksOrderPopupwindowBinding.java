/*
 * Gives typed access to the works order popup layout: a ConstraintLayout root containing one
 * RecyclerView, exposed as orderList. Both inflate methods end in bind, which builds the object
 * only after the list is found, so orderList is never null on a returned binding.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class UserInfoWorksOrderPopupwindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView orderList;

  private UserInfoWorksOrderPopupwindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView orderList) {
    this.rootView = rootView;
    this.orderList = orderList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoWorksOrderPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; attaching is done by addView when
   * attachToParent is true, and that case requires a non-null parent.
   */
  @NonNull
  public static UserInfoWorksOrderPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_info_works_order_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoWorksOrderPopupwindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that is missing.
    int id;
    missingId: {
      id = R.id.order_recyclerView;
      // The field name differs from the id: orderList is looked up under R.id.order_recyclerView.
      RecyclerView orderList = rootView.findViewById(id);
      if (orderList == null) {
        break missingId;
      }

      return new UserInfoWorksOrderPopupwindowBinding((ConstraintLayout) rootView, orderList);
    }
    // Reached only when the lookup failed; the id's resource name, resolved through the root's
    // resources, is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
