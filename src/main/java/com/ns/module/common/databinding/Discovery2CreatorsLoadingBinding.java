/*
 * Wraps a layout whose root is a FrameLayout and which exposes no child views, so the binding
 * holds only the root; inflate builds the tree, and bind checks and casts it.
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

public final class Discovery2CreatorsLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private Discovery2CreatorsLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Discovery2CreatorsLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discovery2CreatorsLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.discovery2_creators_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discovery2CreatorsLoadingBinding bind(@NonNull View rootView) {
    // The explicit check is needed because, with no child lookups, nothing else in bind
    // dereferences rootView, and the cast below would pass null through silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new Discovery2CreatorsLoadingBinding((FrameLayout) rootView);
  }
}
