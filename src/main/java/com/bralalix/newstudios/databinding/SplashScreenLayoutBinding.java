/*
 * Gives typed access to the splash screen layout, whose root is a FrameLayout, so callers can
 * inflate it or bind an existing view and reach the root through getRoot or the container field.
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

public final class SplashScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private SplashScreenLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashScreenLayoutBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null would pass the casts below and
    // yield a binding that holds null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root view itself, not a child found by id, so container and getRoot()
    // return the same object.
    FrameLayout container = (FrameLayout) rootView;

    return new SplashScreenLayoutBinding((FrameLayout) rootView, container);
  }
}
