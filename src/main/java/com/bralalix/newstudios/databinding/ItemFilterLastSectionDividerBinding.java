/*
 * Binds item_filter_last_section_divider, which exposes no views by id, so the binding holds only
 * its FrameLayout root for callers to attach or inspect.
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

/**
 * A view binding class for the layout 'item_filter_last_section_divider.xml'.
 */
public final class ItemFilterLastSectionDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Private; bind is the only caller, after rejecting a null root.
   */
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
    // The inflater never attaches here; attachToParent true then calls addView on parent, which
    // must be non-null.
    View root = inflater.inflate(R.layout.item_filter_last_section_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterLastSectionDividerBinding bind(@NonNull View rootView) {
    // With no child lookups to dereference it, a null rootView would cast cleanly and be stored,
    // so it is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than FrameLayout throws ClassCastException.
    return new ItemFilterLastSectionDividerBinding((FrameLayout) rootView);
  }
}
