/*
 * Wraps a layout with a single FrameLayout root and no named children, so the holder only gives
 * typed access to that root. bind accepts any non-null view and casts it.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ns.module.common.ResourceIds;

public final class ItemDialogNewstudioVerticleDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Stores only the root, since there are no child fields to check.
   */
  private ItemDialogNewstudioVerticleDividerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogNewstudioVerticleDividerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogNewstudioVerticleDividerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params. The view is added only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.item_dialog_newstudio_verticle_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogNewstudioVerticleDividerBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only guard before the cast. A root that is not
    // a FrameLayout throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemDialogNewstudioVerticleDividerBinding((FrameLayout) rootView);
  }
}
