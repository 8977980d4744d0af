/*
 * Binds the splash layout, whose root FrameLayout is itself exposed as content, so getRoot() and
 * content refer to the same object. No child lookup happens, so bind fails only on a null root or
 * on a root that is not a FrameLayout.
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

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout content;

  private ActivitySplashBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout content) {
    this.rootLayout = rootLayout;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The check is needed because casting null succeeds in Java: without it a null root would
    // produce a binding whose two @NonNull fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout content = (FrameLayout) rootView;

    return new ActivitySplashBinding((FrameLayout) rootView, content);
  }
}
