/*
 * Wraps the global_loading_dark layout and binds only its LinearLayout root, exposed both by
 * getRoot and as contentLayout. The inflate overloads produce that root and bind it without
 * searching for children, so the only failures are a null root or a root that is not a
 * LinearLayout.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ns.module.common.ResourceIds;

public final class GlobalLoadingDarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootV;

  @NonNull
  public final LinearLayout contentLayout;

  private GlobalLoadingDarkBinding(@NonNull LinearLayout rootV,
      @NonNull LinearLayout contentLayout) {
    this.rootV = rootV;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootV;
  }

  @NonNull
  public static GlobalLoadingDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalLoadingDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(ResourceIds.Layout2.global_loading_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalLoadingDarkBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Cast of the root itself; a root that is not a LinearLayout throws ClassCastException here.
    LinearLayout contentLayout = (LinearLayout) rootView;

    return new GlobalLoadingDarkBinding((LinearLayout) rootView, contentLayout);
  }
}
