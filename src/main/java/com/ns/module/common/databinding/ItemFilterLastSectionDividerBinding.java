/*
 * Wraps the divider shown after the last filter section, a FrameLayout root with no bound
 * children. inflate builds the view unattached and adds it to parent only when asked; bind
 * null-checks and wraps it.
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

public final class ItemFilterLastSectionDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemFilterLastSectionDividerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterLastSectionDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterLastSectionDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.item_filter_last_section_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterLastSectionDividerBinding bind(@NonNull View rootView) {
    // A null view gives a NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child ids are checked; a root that is not a FrameLayout throws ClassCastException.
    return new ItemFilterLastSectionDividerBinding((FrameLayout) rootView);
  }
}
