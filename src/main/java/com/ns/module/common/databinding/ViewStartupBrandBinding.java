/*
 * Wraps the view_startup_brand layout, whose root FrameLayout is exposed both as the root and as
 * container. bind does no child lookups, so it cannot fail on a missing id, only on a null or
 * non-FrameLayout root.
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

/**
 * 开屏页品牌视图 ViewBinding，根 FrameLayout 同时作为 container。
 */
public final class ViewStartupBrandBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout container;

  private ViewStartupBrandBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.root = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewStartupBrandBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so a null rootView is rejected here with the message
    // rootView.
    if (rootView == null) throw new NullPointerException("rootView");
    FrameLayout fl = (FrameLayout) rootView;
    // The same object is passed twice, so container and getRoot always refer to one view; a root
    // that is not a FrameLayout fails at the cast above.
    return new ViewStartupBrandBinding(fl, fl);
  }

  @NonNull
  public static ViewStartupBrandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStartupBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout2.view_startup_brand, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
}
