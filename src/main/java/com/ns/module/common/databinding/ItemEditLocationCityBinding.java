/*
 * Wraps a city-row layout whose root is a ConstraintLayout and exposes only that root, with no
 * child views. inflate builds the view without attaching it and adds it to parent only on request;
 * bind wraps any view it is given.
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

public final class ItemEditLocationCityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemEditLocationCityBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditLocationCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditLocationCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.item_edit_location_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditLocationCityBinding bind(@NonNull View rootView) {
    // A null view gives a NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child ids are checked; a root that is not a ConstraintLayout throws ClassCastException.
    return new ItemEditLocationCityBinding((ConstraintLayout) rootView);
  }
}
