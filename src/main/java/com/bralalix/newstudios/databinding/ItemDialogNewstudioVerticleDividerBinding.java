/*
 * Binds a layout that is only a FrameLayout, with no child views to look up, so the binding
 * carries nothing but its root.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ItemDialogNewstudioVerticleDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Private; bind is the only place that creates instances.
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
  public static ItemDialogNewstudioVerticleDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_dialog_newstudio_verticle_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogNewstudioVerticleDividerBinding bind(@NonNull View rootView) {
    // Guards against a null root even though the parameter is @NonNull, because the annotation is
    // not checked at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new ItemDialogNewstudioVerticleDividerBinding((FrameLayout) rootView);
  }
}
