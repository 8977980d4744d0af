/*
 * Binds a layout that consists of a single ProgressBar and no child views, so there are no id
 * lookups and getRoot returns the bar itself. inflate creates it, attaches it if asked, and calls
 * bind.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ns.module.common.ResourceIds;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private ProgressDialogBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the bar rather than the parent.
    View root = inflater.inflate(ResourceIds.Layout.progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    // With no lookups, nothing else would reject a null root; @NonNull alone does not stop a null
    // at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a ProgressBar.
    return new ProgressDialogBinding((ProgressBar) rootView);
  }
}
