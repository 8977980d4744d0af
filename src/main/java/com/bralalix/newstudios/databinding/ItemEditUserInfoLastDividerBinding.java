/*
 * Binds item_edit_user_info_last_divider, a layout with no views looked up by id, so the binding
 * holds just its ConstraintLayout root for callers to add to a parent or inspect.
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

/**
 * A view binding class for the layout 'item_edit_user_info_last_divider.xml'.
 */
public final class ItemEditUserInfoLastDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Private, leaving bind as the single entry point that validates the root first.
   */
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
    // parent only supplies layout params at this step; the root joins it below only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_edit_user_info_last_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditUserInfoLastDividerBinding bind(@NonNull View rootView) {
    // Guards against null explicitly, since casting null succeeds in Java and no other step would
    // touch rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a ConstraintLayout.
    return new ItemEditUserInfoLastDividerBinding((ConstraintLayout) rootView);
  }
}
