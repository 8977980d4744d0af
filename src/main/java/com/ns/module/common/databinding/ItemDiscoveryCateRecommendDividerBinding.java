/*
 * Binds a layout with a FrameLayout root and no named children, so the binding only gives typed
 * access to the inflated root. bind checks for null and casts, and inflate routes into it.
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

public final class ItemDiscoveryCateRecommendDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemDiscoveryCateRecommendDividerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryCateRecommendDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryCateRecommendDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With no attach from the inflater, root is always the FrameLayout. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(ResourceIds.Layout2.item_discovery_cate_recommend_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryCateRecommendDividerBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here.
    return new ItemDiscoveryCateRecommendDividerBinding((FrameLayout) rootView);
  }
}
