/*
 * Wraps the player loading layout, whose root is a single ProgressBar with no looked-up children,
 * so the binding holds only that root.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ns.module.common.R;

public final class PlayerLoadingBinding implements ViewBinding {
  @NonNull
  private final ProgressBar root;

  private PlayerLoadingBinding(@NonNull ProgressBar root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return root;
  }

  @NonNull
  public static PlayerLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, provides layout params. It must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.player_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No child lookups are needed. The only checks are the explicit null test and the cast to
   * ProgressBar, which throws ClassCastException for any other root type.
   */
  @NonNull
  public static PlayerLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new PlayerLoadingBinding((ProgressBar) rootView);
  }
}
