/*
 * Wraps the ConstraintLayout root of the item_follow_empty_dynamics layout and exposes no child
 * views. Either inflate overload creates the tree and hands it to bind, which only rejects null
 * and casts the root.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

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
    // The third argument is always false, so the parent, when given, only supplies layout params.
    // With attachToParent true the view is added here by addView, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_follow_empty_dynamics, parent, false);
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

    return new ItemFollowEmptyDynamicsBinding((ConstraintLayout) rootView);
  }
}
