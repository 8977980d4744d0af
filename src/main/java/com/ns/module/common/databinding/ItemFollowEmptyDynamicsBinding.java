/*
 * Wraps the layout shown when the follow feed has no dynamics, a ConstraintLayout root with no
 * child views. Both inflate overloads build the view and call bind, which only checks for null and
 * casts before wrapping the root.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ns.module.common.AppResources;

public final class ItemFollowEmptyDynamicsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemFollowEmptyDynamicsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowEmptyDynamicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowEmptyDynamicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply. attachToParent true adds the root
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(AppResources.Layout2.item_follow_empty_dynamics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowEmptyDynamicsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a ConstraintLayout.
    return new ItemFollowEmptyDynamicsBinding((ConstraintLayout) rootView);
  }
}
